/*
 * Holds one navigation-drawer row: a notify flag, a title, an icon and an icon background, each
 * with a getter and setter, plus a name, a profile and an email that only the six-argument
 * constructor sets and that have no accessors in this class.
 */
package com.zenderia.apps4u.pigfarm.Models;

public class NavDrawerItem {
    private boolean showNotify;
    private String title;
    private int Icons;
    private int IconsBackground;
    private String Name;
    private int Profile;
    private String Email;

    public NavDrawerItem() {
    }

    /**
     * Leaves IconsBackground at 0; only setIconsBackground sets it.
     */
    public NavDrawerItem(boolean showNotify, String title, int icons,String name, int profile, String email) {
        this.showNotify = showNotify;
        this.title = title;
        Icons = icons;
        Name = name;
        Profile = profile;
        Email = email;
    }

    public boolean isShowNotify() {
        return showNotify;
    }

    public void setShowNotify(boolean showNotify) {
        this.showNotify = showNotify;
    }

    public String getTitle() {
        return title;
    }

    public int getIcons() {
        return Icons;
    }


    public int getIconsBackground() {
        return IconsBackground;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIcons(int icons) {
        Icons = icons;
    }

    public void setIconsBackground(int iconsBackground) {
        IconsBackground = iconsBackground;
    }
}
