package com.cytevo.manager.api;

import com.cytevo.manager.api.generated.UserPurchaseAPIGenerated;
import com.cytevo.manager.helper.ServerSettings;

/**
 * Purchase client on the billing address of ServerSettings.
 */
public class UserPurchaseAPI extends UserPurchaseAPIGenerated {

    public UserPurchaseAPI() {
        setApiBaseUrl(ServerSettings.getBillingApiBaseUrl());
    }
}
