package com.cytevo.appbase.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the data of an API response into the operation's model (an object) or model list (an
 * array).
 */
public interface APIResponseParser {

    Object fromJsonObject(JSONObject obj) throws JSONException;

    Object fromJsonArray(JSONArray obj) throws JSONException;
}
