package com.cytevo.appbase.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of an API call: the HTTP code and ETag, and the parsed data of the JSON body. A body of
 * the form {"data": ..., "lastSync": "..."} gives the parsed "data" value (an object through
 * fromJsonObject, an array through fromJsonArray) and the lastSync text; any other JSON object is
 * itself the data. The empty wrapper has no data.
 */
public class APIResponseWrapper {

    private static final String JSON_DATA = "data";
    private static final String JSON_LAST_SYNC = "lastSync";

    private Object data;
    private String lastSync;
    private int httpCode;
    private String etag;

    public APIResponseWrapper() {
    }

    public APIResponseWrapper(JSONObject json, APIResponseParser parser) throws JSONException {
        if (json.has(JSON_DATA)) {
            Object value = json.get(JSON_DATA);
            if (value instanceof JSONArray) data = parser.fromJsonArray((JSONArray) value);
            else if (value instanceof JSONObject) data = parser.fromJsonObject((JSONObject) value);

            if (json.has(JSON_LAST_SYNC) && !json.isNull(JSON_LAST_SYNC)) lastSync = json.getString(JSON_LAST_SYNC);
        } else {
            data = parser.fromJsonObject(json);
        }
    }

    public Object getData() {
        return data;
    }

    public String getLastSync() {
        return lastSync;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public void setHttpCode(int httpCode) {
        this.httpCode = httpCode;
    }

    public String getEtag() {
        return etag;
    }

    public void setEtag(String etag) {
        this.etag = etag;
    }
}
