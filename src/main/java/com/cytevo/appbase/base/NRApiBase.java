package com.cytevo.appbase.base;

import com.cytevo.appbase.helper.HttpHelper;

/**
 * Base of the generated API clients: each builds its URLs on getApiBaseUrl and sends them with
 * the shared HttpHelper.
 */
public abstract class NRApiBase {

    protected HttpHelper httpHelper = HttpHelper.getInstance();

    protected abstract String getApiBaseUrl();

    protected abstract void setApiBaseUrl(String apiUrl);
}
