/*
 * Fetches sync data for a user device through an authenticated GET and wraps the JSON reply as
 * SyncDataModel data. The single request method builds its query with a separator that starts as
 * "?" and turns to "&" after the first parameter, then joins base URL, path and query. It reads
 * the body as UTF-8 and parses it only when it is non-empty valid JSON. The HTTP code and ETag are
 * always copied onto the result. The base URL is per-instance and can be replaced through
 * setApiBaseUrl.
 */
package com.cytevo.manager.api.generated;

import com.cytevo.appbase.api.APIResponseParser;
import com.cytevo.appbase.api.APIResponseWrapper;
import com.cytevo.appbase.base.NRApiBase;
import com.cytevo.appbase.entity.NameValuePair;
import com.cytevo.appbase.helper.HttpHelper;
import com.cytevo.appbase.helper.JsonHelper;
import com.cytevo.appbase.helper.StreamHelper;
import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.api.model.SyncDataModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SyncDataAPIGenerated extends NRApiBase {

	protected static final String API_BASE_URL = "https://api-mtg.cardvendor.example/";

	private String apiUrl = API_BASE_URL;

	@Override
	protected String getApiBaseUrl() {
		return apiUrl;
	}

	@Override
	protected void setApiBaseUrl(String apiUrl) {
		this.apiUrl = apiUrl;
	}

	// Operation Id
	public static final String OPERATION_SYNC_GET_SYNC_DATAS_COUNT = "api/v1/sync/count/";

	// Operation Id
	public static final String OPERATION_SYNC_GET_SYNC_DATAS = "api/v1/sync";

	// Operation Id
	public static final String OPERATION_SYNC_POST_SYNC_DATAS = "api/v1/sync";

	/**
	 * Every parameter is optional in the query: a null value sends an empty value, and the key is
	 * still included.
	 */
	public APIResponseWrapper syncGetSyncDatas(String accessToken, String userDeviceFId, String since, String sessionId, Boolean includeNull) throws IOException, JSONException {

		APIResponseWrapper result = new APIResponseWrapper();

		// The first parameter gets "?" and each later one "&". Example: device "d1", since null,
		// session "s", includeNull false gives
		// "?userDeviceFId=d1&since=&sessionId=s&includeNull=false".
		String hasNext = "?";

		String queryParameters = "";
		queryParameters = queryParameters + hasNext + "userDeviceFId=" + ((userDeviceFId == null) ? "" : userDeviceFId) + "";
		hasNext = "&";

		queryParameters = queryParameters + hasNext + "since=" + ((since == null) ? "" : since) + "";
		hasNext = "&";

		queryParameters = queryParameters + hasNext + "sessionId=" + ((sessionId == null) ? "" : sessionId) + "";
		hasNext = "&";

		// Last parameter, so the separator is not reset again.
		queryParameters = queryParameters + hasNext + "includeNull=" + ((includeNull == null) ? "" : Boolean.toString(includeNull)) + "";

		String url = getApiBaseUrl() + OPERATION_SYNC_GET_SYNC_DATAS + queryParameters;

		// Setup Headers
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));

		NameValuePair[] nvpHeaders = headers.toArray(new NameValuePair[headers.size()]);
		HttpHelper.HttpResponse response = null;

		response = httpHelper.get(url, nvpHeaders);

		String textResult = StreamHelper.inputStreamToString(response.stream, "UTF-8");

		// When this check fails, the default wrapper is returned with only the HTTP code and ETag
		// set.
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
