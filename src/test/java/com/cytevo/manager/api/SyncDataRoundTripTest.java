/*
 * Round-trips sync entries through SyncDataRepository and SyncDataAPI against a local CytevoServer
 * started once for the class; its URL goes through the system property, which is cleared again
 * afterwards. The first test posts a folder, then two folder cards in a later session, and reads
 * the changes since the first post's sync date. It then reads again from the last-sync date it got
 * back and counts entries with and without a date. The second test shows an unknown token gets
 * HTTP 401 and no data.
 */
package com.cytevo.manager.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytevo.appbase.api.APIResponseWrapper;
import com.cytevo.manager.api.enumeration.ConditionEnumServiceEnum;
import com.cytevo.manager.api.model.FolderCardModel;
import com.cytevo.manager.api.model.FolderModel;
import com.cytevo.manager.api.model.SyncDataModel;
import com.cytevo.manager.api.wrapper.SyncEntityWrapper;
import com.cytevo.manager.business.repository.SyncDataRepository;
import com.cytevo.manager.helper.ServerSettings;
import com.cytevo.server.CytevoServer;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SyncDataRoundTripTest {

    private static CytevoServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = CytevoServer.startLocal();
        System.setProperty(ServerSettings.URL_PROPERTY, server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty(ServerSettings.URL_PROPERTY);
    }

    @Test
    public void postedCollectionIsReadBackSinceADateAndCounted() throws Exception {
        String token = server.issueAccessToken("alice");
        SyncDataRepository repository = new SyncDataRepository();

        FolderModel folder = new FolderModel();
        folder.setFriendlyId("folder-1");
        folder.setName("Binder");
        APIResponseWrapper first = repository.syncPostSyncData(token,
                SyncEntityWrapper.toJsonArray(Collections.singletonList(new SyncEntityWrapper("Folder", "folder-1", folder.toJson(), false, 100))).toString(),
                "session-1");
        assertEquals(200, first.getHttpCode());
        // The sync date the server gave the folder becomes the cut-off for the later read and
        // count.
        String firstDate = ((List<SyncDataModel>) first.getData()).get(0).getSyncDate();

        FolderCardModel card = new FolderCardModel();
        card.setFriendlyId("card-1");
        card.setFK_Folder_FriendlyId("folder-1");
        card.setFK_GameCard_Id(1);
        card.setQuantity(3);
        card.setCondition(ConditionEnumServiceEnum.Mint);
        // Both entries carry card-1's JSON, but card-2 is posted with the deleted flag set, which
        // the read returns as getDeleted() TRUE.
        repository.syncPostSyncData(token, SyncEntityWrapper.toJsonArray(Arrays.asList(
                new SyncEntityWrapper("FolderCard", "card-1", card.toJson(), false, 101),
                new SyncEntityWrapper("FolderCard", "card-2", card.toJson(), true, 102))).toString(), "session-2");

        APIResponseWrapper since = repository.syncGetSyncData(token, "device-b", firstDate, "session-b");
        List<SyncDataModel> changes = (List<SyncDataModel>) since.getData();
        // Only the two cards come back and the folder does not, so an entry stamped exactly at the
        // given date is not included: two of the three.
        assertEquals(2, changes.size());
        assertEquals("card-1", changes.get(0).getFriendlyId());
        assertEquals(3, changes.get(0).getEntity().getInt("quantity"));
        assertEquals(Boolean.TRUE, changes.get(1).getDeleted());
        // The answer's lastSync equals the newest returned change's date, which a client passes
        // back on its next read.
        assertEquals(changes.get(1).getSyncDate(), since.getLastSync());

        APIResponseWrapper upToDate = repository.syncGetSyncData(token, "device-b", since.getLastSync(), "session-b");
        // With nothing newer, the data is null rather than an empty list, and lastSync stays the
        // same.
        assertNull(upToDate.getData());
        assertEquals(since.getLastSync(), upToDate.getLastSync());

        SyncDataAPI api = new SyncDataAPI("mtg");
        // An empty date counts all three entries; from firstDate the count is 2, matching the read
        // above.
        assertEquals(3, api.syncGetSyncDatasCount(token, "", false).getData());
        assertEquals(2, api.syncGetSyncDatasCount(token, firstDate, false).getData());
    }

    @Test
    public void badTokenIsAnswered401() throws Exception {
        APIResponseWrapper answer = new SyncDataRepository().syncGetSyncData("not-a-token", "device-b", "", "");

        assertEquals(401, answer.getHttpCode());
        assertNull(answer.getData());
    }
}
