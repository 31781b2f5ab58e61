package com.zenderia.apps4u.pigfarm.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles all the JSON operations to be performed in the app
 */
public class JSONHandler {

	private JSONObject mJSONObject;

	/**
	 * Responsible for testing and converting a JSON string into an object
	 * @param jsonString
	 */
	public JSONHandler(String jsonString) {
		setJSONObject(jsonString);
	}

	/**
	 * If parsing fails the stack trace is printed and mJSONObject is left null. The getters below
	 * use it without a null check, so callers should check getJSONObject() for null first.
	 */
	private void setJSONObject(String jsonString) {
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(jsonString);
		} catch (JSONException e) {
			e.printStackTrace();
			jsonObject = null;
		}
		mJSONObject = jsonObject;

	}

	/**
	 * Returns a json object
	 * @return
	 */
	public JSONObject getJSONObject() {
		return this.mJSONObject;
	}

	/**
	 * Returns a json array at the given node name
	 * @param parentNodeName
	 * @param nodeName
	 * @return
	 */
	public JSONArray getJSONArray(String parentNodeName, String nodeName) {
		// Returns null if the parent object or the array is missing or holds another type.
		try {
			return mJSONObject.getJSONObject(parentNodeName).getJSONArray(nodeName);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

    /**
     * Returns a json array at the given node
     * @param nodeName
     * @return
     */
    public JSONArray getJSONArray(String nodeName) {
        try {
            return mJSONObject.getJSONArray(nodeName);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

	/**
	 * Returns an integer value from a json object given a node name
	 * @param nodeName
	 * @return
	 */
	public int getJSONNodeInt(String nodeName){
		// A missing or non-numeric node gives 0, which looks the same as a real 0.
		int nodeValue = 0;
		try {
			nodeValue = mJSONObject.getInt(nodeName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nodeValue;
	}

	/**
	 * Returns a string value from a json object given a node name
	 * @param nodeName
	 * @return
	 */
	public String getJSONNode(String nodeName){
		// A missing node gives null.
		String nodeValue = null;
		try {
			nodeValue = mJSONObject.getString(nodeName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return nodeValue;
	}
}
