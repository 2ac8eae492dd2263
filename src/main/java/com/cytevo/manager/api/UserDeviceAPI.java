/*
 * Sends requests about the user's devices to the server's userDevices path and turns each HTTP
 * answer into an APIResponseWrapper. Both public calls build the same URL from the base address,
 * the operation path and an includeNull query value, add a bearer Authorization header through
 * bearer, and hand the raw response to parse. The base address is copied from ServerSettings when
 * the object is built and can be replaced only through setApiBaseUrl, so a later change to the
 * setting does not reach an instance that already exists.
 */
package com.cytevo.manager.api;

import com.cytevo.appbase.api.APIResponseParser;
import com.cytevo.appbase.api.APIResponseWrapper;
import com.cytevo.appbase.base.NRApiBase;
import com.cytevo.appbase.entity.NameValuePair;
import com.cytevo.appbase.helper.HttpHelper;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.appbase.helper.StreamHelper;
import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.api.model.UserDeviceModel;
import com.cytevo.manager.helper.ServerSettings;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client for the user's devices: registering this installation (the answer carries its
 * friendlyId and installationId) and listing the user's devices.
 */
public class UserDeviceAPI extends NRApiBase {

    // Operation Id
    public static final String OPERATION_USER_DEVICES = "api/v1/userDevices";

    /**
     * Set once by the field initializer when the object is constructed; getApiBaseUrl returns this
     * copy instead of reading the setting again.
     */
    private String apiUrl = ServerSettings.getApiBaseUrl();

    @Override
    protected String getApiBaseUrl() {
        return apiUrl;
    }

    @Override
    protected void setApiBaseUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public APIResponseWrapper createUserDevice(String accessToken, UserDeviceModel userDevice, Boolean includeNull) throws IOException, JSONException {
        // A null includeNull still sends the parameter, with an empty value, as in
        // "api/v1/userDevices?includeNull=".
        String url = getApiBaseUrl() + OPERATION_USER_DEVICES + "?includeNull=" + ((includeNull == null) ? "" : Boolean.toString(includeNull));

        // The device travels as its JSON form, so a null userDevice throws a NullPointerException
        // here, before any request is made.
        String payload = userDevice.toJson().toString();

        return parse(httpHelper.post(url, payload, bearer(accessToken)));
    }

    public APIResponseWrapper getMyUserDevices(String accessToken, Boolean includeNull) throws IOException, JSONException {
        String url = getApiBaseUrl() + OPERATION_USER_DEVICES + "?includeNull=" + ((includeNull == null) ? "" : Boolean.toString(includeNull));

        return parse(httpHelper.get(url, bearer(accessToken)));
    }

    private NameValuePair[] bearer(String accessToken) {
        // The token is put in as given, so a null token produces the header value "Bearer null".
        return new NameValuePair[]{new NameValuePair("Authorization", "Bearer " + accessToken)};
    }

    private APIResponseWrapper parse(HttpHelper.HttpResponse response) throws IOException, JSONException {
        APIResponseWrapper result = new APIResponseWrapper();

        String textResult = StreamHelper.inputStreamToString(response.stream, "UTF-8");

        // An empty or non-JSON body keeps the empty wrapper, so callers still get the HTTP code
        // and ETag below.
        if (!StringHelper.isNullOrEmpty(textResult) && JsonHelper.isJSONValid(textResult))
            result = new APIResponseWrapper(new JSONObject(textResult), new APIResponseParser() {
                @Override
                public Object fromJsonObject(JSONObject obj) throws JSONException {
                    // A JSON object becomes a single UserDeviceModel, and a JSON array becomes a
                    // list through UserDeviceModel.fromJsonArray.
                    return new UserDeviceModel(obj);
                }

                @Override
                public Object fromJsonArray(JSONArray obj) throws JSONException {
                    return UserDeviceModel.fromJsonArray(obj);
                }
            });

        // Runs on both paths, after any parsing.
        result.setHttpCode(response.code);
        result.setEtag(response.etag);

        return result;
    }
}
