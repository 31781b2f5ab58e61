/*
 * Holds shared string constants: contact details, a base address and request paths with query
 * selections.
 */
package com.zenderia.apps4u.pigfarm.Interfaces;

public interface Constants {

    String SPINNER_TAG_NAME = "tool_bar_spinner";
    String URL_BASE = "http://www.cms-host.example/appcms/";
    String CONTACT_EMAIL = "contact@farmapps.example";
    String CONTACT_PHONE = "+10000000001";
    String CONTACT_SMS = "+10000000002";
    String CONTACT_WHATSUP = "+10000000003";

    String GET_FEEDING = "getjson.php?selection=feeding";
    String GET_DISEASES = "getjson.php?selection=diseases";
    String GET_GETTING_STARTED = "getjson.php?selection=getting_started";
    /**
     * The query ends with an empty email parameter, so a caller must append the address before
     * sending the request.
     */
    String GET_BACKUP = "getjson.php?selection=back-up&email=";
    String GET_MARKETS = "getjson.php?selection=markets";

    String POST_BACKUP = "post.php";

    String GET_IMAGES = "images/";
}
