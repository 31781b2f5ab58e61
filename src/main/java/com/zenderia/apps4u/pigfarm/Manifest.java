/*
 * Exposes the app's MAPS_RECEIVE permission name as a string constant.
 */
package com.zenderia.apps4u.pigfarm;

public final class Manifest
{

  public static final class permission
  {
    public static final String MAPS_RECEIVE ="com.zenderia.apps4u.pigfarm.permission.MAPS_RECEIVE";

  }

}
