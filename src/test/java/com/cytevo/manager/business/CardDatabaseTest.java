/*
 * Checks how CardRepository swaps card databases while the business layer is running. A folder is
 * created and a card name absent from the shipped sample is searched. Then a copy of the shipped
 * asset script with one card renamed is written to the files directory and named in the
 * preferences, and reloadDatabases is called. The renamed card is then found and the folder still
 * listed. Finally reDownloadDbs(true) brings back the sample and clears the stored filename.
 */
package com.cytevo.manager.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cytevo.manager.api.model.FolderModel;
import com.cytevo.manager.business.action.GetCardsQueryAction;
import com.cytevo.manager.business.action.GetFoldersAction;
import com.cytevo.manager.business.action.NewFolderAction;
import com.cytevo.manager.business.event.OnCardsQueryEvent;
import com.cytevo.manager.business.event.OnFoldersEvent;
import com.cytevo.manager.business.event.OnNewFolderResponseEvent;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.business.repository.CardRepository;
import com.cytevo.manager.helper.ManagerPreferencesHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

/**
 * The card database is built from the downloaded file when there is one, else from the shipped
 * sample; rebuilding it keeps the user's own data.
 */
@RunWith(RobolectricTestRunner.class)
public class CardDatabaseTest {
    private BusinessBus bus;

    @Before
    public void setUp() {
        bus = BusinessBus.start();
    }

    @After
    public void tearDown() {
        // The business layer lives for the whole process, so the shipped sample is restored here
        // to keep later tests from seeing the renamed card.
        CardRepository.getInstance(RuntimeEnvironment.getApplication()).reDownloadDbs(true);
        bus.stop();
    }

    @Test
    public void aDownloadedCardDatabaseReplacesTheSampleAndKeepsTheUsersData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A random six-character suffix keeps the folder name distinct from folders other tests in
        // the process may have left.
        String name = "Kept " + UUID.randomUUID().toString().substring(0, 6);
        FolderModel folder = new FolderModel();
        folder.setName(name);
        bus.ask(new NewFolderAction(folder), OnNewFolderResponseEvent.class);
        // Baseline: before the reload, the sample has no card with this name.
        assertTrue(bus.ask(new GetCardsQueryAction("Glimmer Heron", 0, "en"), OnCardsQueryEvent.class).getCardsQuery().isEmpty());

        // what FileDownloadHelper leaves after downloading a newer card database
        String script = new String(Files.readAllBytes(new File("src/main/assets/" + CardRepository.CARDS_ASSET).toPath()), StandardCharsets.UTF_8)
                .replace("'Tidecaller Adept'", "'Glimmer Heron'");
        // The edited script goes into the app's files directory under the asset's own name, and
        // the preference is set to that name before reloadDatabases is called.
        Files.write(new File(context.getFilesDir(), CardRepository.CARDS_ASSET).toPath(), script.getBytes(StandardCharsets.UTF_8));
        ManagerPreferencesHelper.getInstance().setCardsFilename(CardRepository.CARDS_ASSET);
        CardRepository.getInstance(context).reloadDatabases();

        // Exactly one card now matches, the one renamed from Tidecaller Adept.
        assertEquals(1, bus.ask(new GetCardsQueryAction("Glimmer Heron", 0, "en"), OnCardsQueryEvent.class).getCardsQuery().size());
        boolean kept = false;
        // The |= keeps the flag true once any listed folder has the name.
        for (FolderLayoutModel model : bus.ask(new GetFoldersAction(), OnFoldersEvent.class).getFolders()) kept |= name.equals(model.getName());
        assertTrue(kept);

        // a re-download starts again from the shipped sample until the new file arrives
        CardRepository.getInstance(context).reDownloadDbs(true);
        assertTrue(bus.ask(new GetCardsQueryAction("Glimmer Heron", 0, "en"), OnCardsQueryEvent.class).getCardsQuery().isEmpty());
        // After reDownloadDbs(true), the stored cards filename is empty again.
        assertEquals("", ManagerPreferencesHelper.getInstance().getCardsFilename());
    }
}
