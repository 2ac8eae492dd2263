/*
 * Thin repository that forwards sync GET and POST calls to one SyncDataAPI, always passing false
 * as the last argument and returning the API's response wrapper unchanged.
 */
package com.cytevo.manager.business.repository;

import com.cytevo.appbase.api.APIResponseWrapper;
import com.cytevo.appbase.base.ApiRepositoryBase;
import com.cytevo.manager.api.SyncDataAPI;

import java.io.IOException;

import org.json.JSONException;

public class SyncDataRepository extends ApiRepositoryBase {
    /**
     * Static, so all repository instances share one API object, including the new instance that
     * the worker creates on each pass.
     */
    private static SyncDataAPI syncDataAPI = new SyncDataAPI("mtg");
    
    public APIResponseWrapper syncGetSyncData(String bearerAuth, String deviceInstallation, String lastSyncDate, String uid) throws IOException, JSONException {
        return syncDataAPI.syncGetSyncDatas(bearerAuth, deviceInstallation, lastSyncDate, uid, false);
    }
    
    public APIResponseWrapper syncPostSyncData(String bearerAuth, String deviceInstallation, String collection) throws IOException, JSONException {
        return syncDataAPI.syncPostSyncDatas(bearerAuth, deviceInstallation, collection, false);
    }
}
