package com.cytevo.manager.api;

import com.cytevo.manager.api.generated.ExportAPIGenerated;
import com.cytevo.manager.helper.ServerSettings;

/**
 * Export client (folders, decks, wish list, trade list) on the address of ServerSettings.
 */
public class ExportAPI extends ExportAPIGenerated {

    public ExportAPI() {
        setApiBaseUrl(ServerSettings.getApiBaseUrl());
    }
}
