/*
 * Builds and sends authenticated GET requests that export folders, a single folder, a deck, the
 * wishlist or the tradelist, and wraps each JSON reply as ExportResultModel data. Every method
 * follows the same path: it builds a query string, joins base URL, operation path and query, adds
 * a Bearer Authorization header, calls the inherited httpHelper, and reads the body as UTF-8. Only
 * a non-empty body that JsonHelper accepts is turned into a parsed wrapper. The HTTP code and ETag
 * are then copied onto whichever wrapper is returned. The base URL is per-instance state shared by
 * all five calls.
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
import com.cytevo.manager.api.enumeration.DeckExportFormatServiceEnum;
import com.cytevo.manager.api.enumeration.FolderExportFormatServiceEnum;
import com.cytevo.manager.api.model.ExportResultModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ExportAPIGenerated extends NRApiBase {

	/**
	 * Must end with "/" because the operation paths below start without a slash and are joined by
	 * plain concatenation.
	 */
	protected static final String API_BASE_URL = "https://api-mtg.cardvendor.example/";

	/**
	 * Per-instance copy, so setApiBaseUrl redirects every export call made through this instance
	 * while other instances keep the default host.
	 */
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
	public static final String OPERATION_EXPORT_ALL_FOLDERS = "api/v1/folders/export";

	// Operation Id
	public static final String OPERATION_EXPORT_FOLDER = "api/v1/folders/{folderFriendlyId}/export";

	// Operation Id
	public static final String OPERATION_EXPORT_DECK = "api/v1/decks/{deckFriendlyId}/export";

	// Operation Id
	public static final String OPERATION_EXPORT_WISHLIST_CARDS = "api/v1/wishlist/export";

	// Operation Id
	public static final String OPERATION_EXPORT_TRADELIST_CARDS = "api/v1/tradelist/export";

	/**
	 * Requests the export of all folders. The returned wrapper always carries the HTTP code and
	 * ETag, even when the body could not be parsed.
	 */
	public APIResponseWrapper exportAllFolders(String accessToken, String provider, String lang, FolderExportFormatServiceEnum format, Boolean includeNull) throws IOException, JSONException {

		APIResponseWrapper result = new APIResponseWrapper();

		String queryParameters = "";
		// provider is always sent and is not null-checked, so a null provider becomes the text
		// "null" by string concatenation. A null lang, format or includeNull sends an empty value
		// instead. Example: provider "p", lang null, format null, includeNull true gives
		// "?provider=p&lang=&format=&includeNull=true".
		queryParameters = queryParameters + "?provider=" + provider + "";
		queryParameters = queryParameters + "&lang=" + ((lang == null) ? "" : lang) + "";
		// The format is sent by its constant name, not by the integer code from getValue.
		queryParameters = queryParameters + "&format=" + ((format == null) ? "" : format.name()) + "";
		queryParameters = queryParameters + "&includeNull=" + ((includeNull == null) ? "" : Boolean.toString(includeNull)) + "";

		String url = getApiBaseUrl() + OPERATION_EXPORT_ALL_FOLDERS + queryParameters;

		// Setup Headers
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		// The token is appended as given, so a null token is sent as "Bearer null".
		headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));

		NameValuePair[] nvpHeaders = headers.toArray(new NameValuePair[headers.size()]);
		HttpHelper.HttpResponse response = null;

		response = httpHelper.get(url, nvpHeaders);

		// The whole body is read before any check, so an empty or non-JSON reply still consumes
		// the stream.
		String textResult = StreamHelper.inputStreamToString(response.stream, "UTF-8");

		// When the body is empty or not valid JSON, result stays the default wrapper with no
		// payload. Callers then have only the HTTP code and ETag to go on.
		if (!StringHelper.isNullOrEmpty(textResult) && JsonHelper.isJSONValid(textResult))
			result = new APIResponseWrapper(new JSONObject(textResult), new APIResponseParser() {
				@Override
				public Object fromJsonObject(JSONObject obj) throws JSONException {
					return new ExportResultModel(obj);
				}

				@Override
				public Object fromJsonArray(JSONArray obj) throws JSONException {
					return ExportResultModel.fromJsonArray(obj);
				}
			});

		// These are set after the branch, so they land on either the parsed wrapper or the empty
		// default one.
		result.setHttpCode(response.code);
		result.setEtag(response.etag);

		return result;
	}

	/**
	 * Exports one folder, chosen by its friendly id in the path. The query and response handling
	 * are the same as exportAllFolders.
	 */
	public APIResponseWrapper exportFolder(String accessToken, String folderFriendlyId, String provider, String lang, FolderExportFormatServiceEnum format, Boolean includeNull) throws IOException, JSONException {

		APIResponseWrapper result = new APIResponseWrapper();

		String queryParameters = "";
		queryParameters = queryParameters + "?provider=" + provider + "";
		queryParameters = queryParameters + "&lang=" + ((lang == null) ? "" : lang) + "";
		queryParameters = queryParameters + "&format=" + ((format == null) ? "" : format.name()) + "";
		queryParameters = queryParameters + "&includeNull=" + ((includeNull == null) ? "" : Boolean.toString(includeNull)) + "";

		String operationId = OPERATION_EXPORT_FOLDER;
		// Every occurrence of the placeholder is replaced. Example: id "abc" gives
		// "api/v1/folders/abc/export". A null id makes String.replace throw NullPointerException
		// before any request is sent.
		operationId = operationId.replace("{folderFriendlyId}", folderFriendlyId);

		String url = getApiBaseUrl() + operationId + queryParameters;

		// Setup Headers
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));

		NameValuePair[] nvpHeaders = headers.toArray(new NameValuePair[headers.size()]);
		HttpHelper.HttpResponse response = null;

		response = httpHelper.get(url, nvpHeaders);

		String textResult = StreamHelper.inputStreamToString(response.stream, "UTF-8");

		if (!StringHelper.isNullOrEmpty(textResult) && JsonHelper.isJSONValid(textResult))
			result = new APIResponseWrapper(new JSONObject(textResult), new APIResponseParser() {
				@Override
				public Object fromJsonObject(JSONObject obj) throws JSONException {
					return new ExportResultModel(obj);
				}

				@Override
				public Object fromJsonArray(JSONArray obj) throws JSONException {
					return ExportResultModel.fromJsonArray(obj);
				}
			});

		result.setHttpCode(response.code);
		result.setEtag(response.etag);

		return result;
	}

	/**
	 * Exports one deck by friendly id. It differs from the folder calls by an extra price
	 * parameter and by taking DeckExportFormatServiceEnum.
	 */
	public APIResponseWrapper exportDeck(String accessToken, String deckFriendlyId, String provider, String price, String lang, DeckExportFormatServiceEnum format, Boolean includeNull) throws IOException, JSONException {

		APIResponseWrapper result = new APIResponseWrapper();

		String queryParameters = "";
		queryParameters = queryParameters + "?provider=" + provider + "";
		// Like provider, price is not null-checked, and it follows provider in the query. Example:
		// provider "p", price "x", lang "en" gives "?provider=p&price=x&lang=en&format=...".
		queryParameters = queryParameters + "&price=" + price + "";
		queryParameters = queryParameters + "&lang=" + ((lang == null) ? "" : lang) + "";
		// With DeckExportFormatServiceEnum.All, this sends "format=All".
		queryParameters = queryParameters + "&format=" + ((format == null) ? "" : format.name()) + "";
		queryParameters = queryParameters + "&includeNull=" + ((includeNull == null) ? "" : Boolean.toString(includeNull)) + "";

		String operationId = OPERATION_EXPORT_DECK;
		// A null deck id throws NullPointerException here, as in exportFolder.
		operationId = operationId.replace("{deckFriendlyId}", deckFriendlyId);

		String url = getApiBaseUrl() + operationId + queryParameters;

		// Setup Headers
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));

		NameValuePair[] nvpHeaders = headers.toArray(new NameValuePair[headers.size()]);
		HttpHelper.HttpResponse response = null;

		response = httpHelper.get(url, nvpHeaders);

		String textResult = StreamHelper.inputStreamToString(response.stream, "UTF-8");

		if (!StringHelper.isNullOrEmpty(textResult) && JsonHelper.isJSONValid(textResult))
			result = new APIResponseWrapper(new JSONObject(textResult), new APIResponseParser() {
				@Override
				public Object fromJsonObject(JSONObject obj) throws JSONException {
					return new ExportResultModel(obj);
				}

				@Override
				public Object fromJsonArray(JSONArray obj) throws JSONException {
					return ExportResultModel.fromJsonArray(obj);
				}
			});

		result.setHttpCode(response.code);
		result.setEtag(response.etag);

		return result;
	}

	/**
	 * Same query and response handling as exportAllFolders, sent to the wishlist path; it takes
	 * the folder format enum.
	 */
	public APIResponseWrapper exportWishlistCards(String accessToken, String provider, String lang, FolderExportFormatServiceEnum format, Boolean includeNull) throws IOException, JSONException {

		APIResponseWrapper result = new APIResponseWrapper();

		String queryParameters = "";
		queryParameters = queryParameters + "?provider=" + provider + "";
		queryParameters = queryParameters + "&lang=" + ((lang == null) ? "" : lang) + "";
		queryParameters = queryParameters + "&format=" + ((format == null) ? "" : format.name()) + "";
		queryParameters = queryParameters + "&includeNull=" + ((includeNull == null) ? "" : Boolean.toString(includeNull)) + "";

		String url = getApiBaseUrl() + OPERATION_EXPORT_WISHLIST_CARDS + queryParameters;

		// Setup Headers
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));

		NameValuePair[] nvpHeaders = headers.toArray(new NameValuePair[headers.size()]);
		HttpHelper.HttpResponse response = null;

		response = httpHelper.get(url, nvpHeaders);

		String textResult = StreamHelper.inputStreamToString(response.stream, "UTF-8");

		if (!StringHelper.isNullOrEmpty(textResult) && JsonHelper.isJSONValid(textResult))
			result = new APIResponseWrapper(new JSONObject(textResult), new APIResponseParser() {
				@Override
				public Object fromJsonObject(JSONObject obj) throws JSONException {
					return new ExportResultModel(obj);
				}

				@Override
				public Object fromJsonArray(JSONArray obj) throws JSONException {
					return ExportResultModel.fromJsonArray(obj);
				}
			});

		result.setHttpCode(response.code);
		result.setEtag(response.etag);

		return result;
	}

	/**
	 * Same query and response handling as exportAllFolders, sent to the tradelist path; it takes
	 * the folder format enum.
	 */
	public APIResponseWrapper exportTradelistCards(String accessToken, String provider, String lang, FolderExportFormatServiceEnum format, Boolean includeNull) throws IOException, JSONException {

		APIResponseWrapper result = new APIResponseWrapper();

		String queryParameters = "";
		queryParameters = queryParameters + "?provider=" + provider + "";
		queryParameters = queryParameters + "&lang=" + ((lang == null) ? "" : lang) + "";
		queryParameters = queryParameters + "&format=" + ((format == null) ? "" : format.name()) + "";
		queryParameters = queryParameters + "&includeNull=" + ((includeNull == null) ? "" : Boolean.toString(includeNull)) + "";

		String url = getApiBaseUrl() + OPERATION_EXPORT_TRADELIST_CARDS + queryParameters;

		// Setup Headers
		List<NameValuePair> headers = new ArrayList<NameValuePair>();
		headers.add(new NameValuePair("Authorization", "Bearer " + accessToken));

		NameValuePair[] nvpHeaders = headers.toArray(new NameValuePair[headers.size()]);
		HttpHelper.HttpResponse response = null;

		response = httpHelper.get(url, nvpHeaders);

		String textResult = StreamHelper.inputStreamToString(response.stream, "UTF-8");

		if (!StringHelper.isNullOrEmpty(textResult) && JsonHelper.isJSONValid(textResult))
			result = new APIResponseWrapper(new JSONObject(textResult), new APIResponseParser() {
				@Override
				public Object fromJsonObject(JSONObject obj) throws JSONException {
					return new ExportResultModel(obj);
				}

				@Override
				public Object fromJsonArray(JSONArray obj) throws JSONException {
					return ExportResultModel.fromJsonArray(obj);
				}
			});

		// As in the other calls, code and ETag are copied even when no payload was parsed.
		result.setHttpCode(response.code);
		result.setEtag(response.etag);

		return result;
	}
}
