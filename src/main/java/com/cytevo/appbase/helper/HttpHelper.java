package com.cytevo.appbase.helper;

import com.cytevo.appbase.entity.NameValuePair;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends HTTP requests over OkHttp. A response of any status is returned with its code, ETag and
 * body stream; the caller reads the stream to its end and closes it.
 */
public class HttpHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static HttpHelper instance;

    private OkHttpClient okHttpClient = new OkHttpClient();

    protected HttpHelper() {
    }

    public static synchronized HttpHelper getInstance() {
        if (instance == null) instance = new HttpHelper();

        return instance;
    }

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    public HttpResponse get(String url, NameValuePair[] headers) throws IOException {
        return execute(newRequest(url, headers).get().build());
    }

    /**
     * Sends the payload as a JSON body.
     */
    public HttpResponse post(String url, String payload, NameValuePair[] headers) throws IOException {
        return execute(newRequest(url, headers).post(RequestBody.create(JSON, payload)).build());
    }

    private Request.Builder newRequest(String url, NameValuePair[] headers) {
        Request.Builder builder = new Request.Builder().url(url);
        if (headers != null)
            for (NameValuePair header : headers) builder.addHeader(header.getName(), header.getValue());

        return builder;
    }

    private HttpResponse execute(Request request) throws IOException {
        Response response = okHttpClient.newCall(request).execute();
        ResponseBody body = response.body();

        HttpResponse result = new HttpResponse();
        result.code = response.code();
        result.etag = response.header("ETag");
        result.stream = body != null ? body.byteStream() : null;

        return result;
    }

    public static class HttpResponse {
        public int code;
        public String etag;
        public InputStream stream;
    }
}
