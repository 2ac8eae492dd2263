/*
 * Talks to a billing host to record a purchase with a JSON POST and to list the caller's purchases
 * with a GET. Both requests send a Bearer Authorization header, read the reply body as UTF-8, and
 * parse it into UserPurchaseModel data only when it is non-empty valid JSON. Whether or not
 * anything was parsed, the HTTP code and ETag are set on the result. The base URL is per-instance
 * state that both calls share.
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
import com.cytevo.manager.api.enumeration.PurchaseStoreServiceEnum;
import com.cytevo.manager.api.model.UserPurchaseModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class UserPurchaseAPIGenerated extends NRApiBase {

	/**
	 * A different host from the export and sync classes, so changing one class's base URL does not
	 * affect this one.
	 */
	protected static final String API_BASE_URL = "https://api-billing.cardvendor.example/";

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
	public static final String OPERATION_GET_MY_PURCHASES = "api/v2/myPurchases";

	// Operation Id
	public static final String OPERATION_CREATE = "api/v2/userPurchases";

	/**
	 * Sends userFrom as the JSON body of a POST. The reply is wrapped with the UserPurchaseModel
	 * parser.
	 */
	public APIResponseWrapper create(String accessToken, UserPurchaseModel userFrom, Boolean includeNull) throws IOException, JSONException {

		APIResponseWrapper result = new APIResponseWrapper();

		String hasNext = "?";

		String queryParameters = "";
		// This is the only parameter, so it always follows "?". Example: includeNull true gives
		// "?includeNull=true".
		queryParameters = queryParameters + hasNext + "includeNull=" + ((includeNull == null) ? "" : Boolean.toString(includeNull)) + "";

		String url = getApiBaseUrl() + OPERATION_CREATE + queryParameters;

		// The payload is built before the headers and the request, so a null userFrom throws
		// NullPointerException and nothing is sent.
		String payload = userFrom.toJson().toString();

		// Setup Headers
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));

		NameValuePair[] nvpHeaders = headers.toArray(new NameValuePair[headers.size()]);
		HttpHelper.HttpResponse response = null;

		// The only call in these classes that sends a body.
		response = httpHelper.post(url, payload, nvpHeaders);

		String textResult = StreamHelper.inputStreamToString(response.stream, "UTF-8");

		if (!StringHelper.isNullOrEmpty(textResult) && JsonHelper.isJSONValid(textResult))
			result = new APIResponseWrapper(new JSONObject(textResult), new APIResponseParser() {
				@Override
				public Object fromJsonObject(JSONObject obj) throws JSONException {
					return new UserPurchaseModel(obj);
				}

				@Override
				public Object fromJsonArray(JSONArray obj) throws JSONException {
					return UserPurchaseModel.fromJsonArray(obj);
				}
			});

		result.setHttpCode(response.code);
		result.setEtag(response.etag);

		return result;
	}

	/**
	 * Lists the caller's purchases, optionally filtered by store.
	 */
	public APIResponseWrapper getMyPurchases(String accessToken, PurchaseStoreServiceEnum from, Boolean includeNull) throws IOException, JSONException {

		APIResponseWrapper result = new APIResponseWrapper();

		String hasNext = "?";

		String queryParameters = "";
		// The argument named from is sent under the key "store", by constant name. A null value
		// sends "store=" with an empty value.
		queryParameters = queryParameters + hasNext + "store=" + ((from == null) ? "" : from.name()) + "";
		hasNext = "&";

		queryParameters = queryParameters + hasNext + "includeNull=" + ((includeNull == null) ? "" : Boolean.toString(includeNull)) + "";

		String url = getApiBaseUrl() + OPERATION_GET_MY_PURCHASES + queryParameters;

		// Setup Headers
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));

		NameValuePair[] nvpHeaders = headers.toArray(new NameValuePair[headers.size()]);
		HttpHelper.HttpResponse response = null;

		response = httpHelper.get(url, nvpHeaders);

		String textResult = StreamHelper.inputStreamToString(response.stream, "UTF-8");

		// Non-empty valid JSON is wrapped with the UserPurchaseModel parser; any other body leaves
		// only the code and ETag.
		if (!StringHelper.isNullOrEmpty(textResult) && JsonHelper.isJSONValid(textResult))
			result = new APIResponseWrapper(new JSONObject(textResult), new APIResponseParser() {
				@Override
				public Object fromJsonObject(JSONObject obj) throws JSONException {
					return new UserPurchaseModel(obj);
				}

				@Override
				public Object fromJsonArray(JSONArray obj) throws JSONException {
					return UserPurchaseModel.fromJsonArray(obj);
				}
			});

		result.setHttpCode(response.code);
		result.setEtag(response.etag);

		return result;
	}
}
