package com.cytevo.manager.api;

import com.cytevo.appbase.api.APIResponseParser;
import com.cytevo.appbase.api.APIResponseWrapper;
import com.cytevo.appbase.entity.NameValuePair;
import com.cytevo.appbase.helper.HttpHelper;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.appbase.helper.StreamHelper;
import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.api.generated.SyncDataAPIGenerated;
import com.cytevo.manager.api.model.SyncDataModel;
import com.cytevo.manager.helper.ServerSettings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sync client of one game ("mtg"). Adds the POST and the count that share the base's paths. The
 * base URL comes from ServerSettings.
 */
public class SyncDataAPI extends SyncDataAPIGenerated {

    private final String game;

    public SyncDataAPI(String game) {
        this.game = game;
    }

    /**
     * Read from the setting on each call, so the one client SyncDataRepository keeps follows it.
     */
    @Override
    protected String getApiBaseUrl() {
        return ServerSettings.getApiBaseUrl();
    }

    public String getGame() {
        return game;
    }

    /**
     * Posts syncDatas (a JSON array of SyncEntityWrapper) as the body. sessionId names this batch,
     * so a later GET with it leaves out what this batch sent. The answer holds the stored changes.
     */
    public APIResponseWrapper syncPostSyncDatas(String accessToken, String syncDatas, String sessionId, Boolean includeNull) throws IOException, JSONException {

        String queryParameters = "?sessionId=" + ((sessionId == null) ? "" : sessionId)
                + "&includeNull=" + ((includeNull == null) ? "" : Boolean.toString(includeNull));

        String url = getApiBaseUrl() + OPERATION_SYNC_POST_SYNC_DATAS + queryParameters;

        HttpHelper.HttpResponse response = httpHelper.post(url, syncDatas, bearer(accessToken));

        return parse(response);
    }

    /**
     * Number of changes stored for the user since the given date (all of them for an empty one),
     * as the "data" of the answer.
     */
    public APIResponseWrapper syncGetSyncDatasCount(String accessToken, String since, Boolean includeNull) throws IOException, JSONException {

        String queryParameters = "?since=" + ((since == null) ? "" : since)
                + "&includeNull=" + ((includeNull == null) ? "" : Boolean.toString(includeNull));

        String url = getApiBaseUrl() + OPERATION_SYNC_GET_SYNC_DATAS_COUNT + queryParameters;

        HttpHelper.HttpResponse response = httpHelper.get(url, bearer(accessToken));

        APIResponseWrapper result = new APIResponseWrapper();
        String textResult = StreamHelper.inputStreamToString(response.stream, "UTF-8");

        if (!StringHelper.isNullOrEmpty(textResult) && JsonHelper.isJSONValid(textResult)) {
            JSONObject json = new JSONObject(textResult);
            final int count = json.optInt("count");
            result = new APIResponseWrapper(json, new APIResponseParser() {
                @Override
                public Object fromJsonObject(JSONObject obj) throws JSONException {
                    return count;
                }

                @Override
                public Object fromJsonArray(JSONArray obj) throws JSONException {
                    return count;
                }
            });
        }

        result.setHttpCode(response.code);
        result.setEtag(response.etag);

        return result;
    }

    private NameValuePair[] bearer(String accessToken) {
        List<NameValuePair> headers = new ArrayList<NameValuePair>();
        headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));
        return headers.toArray(new NameValuePair[headers.size()]);
    }

    private APIResponseWrapper parse(HttpHelper.HttpResponse response) throws IOException, JSONException {
        APIResponseWrapper result = new APIResponseWrapper();

        String textResult = StreamHelper.inputStreamToString(response.stream, "UTF-8");

        if (!StringHelper.isNullOrEmpty(textResult) && JsonHelper.isJSONValid(textResult))
            result = new APIResponseWrapper(new JSONObject(textResult), new APIResponseParser() {
                @Override
                public Object fromJsonObject(JSONObject obj) throws JSONException {
                    return new SyncDataModel(obj);
                }

                @Override
                public Object fromJsonArray(JSONArray obj) throws JSONException {
                    return SyncDataModel.fromJsonArray(obj);
                }
            });

        result.setHttpCode(response.code);
        result.setEtag(response.etag);

        return result;
    }
}
