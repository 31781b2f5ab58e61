/*
 * Callback that receives the position of a selected drawer item.
 */
package com.zenderia.apps4u.pigfarm.Interfaces;

public interface DrawerCallBacks {
    void onDrawerItemSelected(int position);
}
