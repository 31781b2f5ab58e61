/*
 * Plain holder for one feed entry's fields, which are read and written directly.
 */
package com.zenderia.apps4u.pigfarm.Utils;

public class RSSItem {
	public String date;
	public String description;
	public String link;
	public String Source;
	public String title;
}
