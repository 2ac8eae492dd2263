/*
 * Holds one SQLite connection on a per-user database, runs the user schema script on it, and
 * attaches card and price databases built from SQL scripts as c and p. Every query and write of
 * the app goes through that connection. Reads join the user's tables to the attached card data and
 * map rows to models through small cursor readers, which throw when a named column was not
 * selected. Local edits stamp UpdatedAt and add the entity to SyncQueue. sendDataToSync turns
 * queued rows into JSON, and getDataToSync clears the queue on the server's answer and stores the
 * server's own changes. Local deletions only set Deleted.
 */
package com.cytevo.manager.business.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cytevo.appbase.helper.LogHelper;
import com.cytevo.appbase.helper.StringHelper;
import com.cytevo.manager.api.enumeration.AccessEnumServiceEnum;
import com.cytevo.manager.api.enumeration.ActiveStatusEnumServiceEnum;
import com.cytevo.manager.api.enumeration.ConditionEnumServiceEnum;
import com.cytevo.manager.api.enumeration.DeckCardTypeEnumServiceEnum;
import com.cytevo.manager.api.enumeration.DeckTypeEnumServiceEnum;
import com.cytevo.manager.api.model.AlertCardModel;
import com.cytevo.manager.api.model.CardLanguageModel;
import com.cytevo.manager.api.model.DeckCardModel;
import com.cytevo.manager.api.model.DeckModel;
import com.cytevo.manager.api.model.ExpansionModel;
import com.cytevo.manager.api.model.FolderCardModel;
import com.cytevo.manager.api.model.FolderModel;
import com.cytevo.manager.api.model.LayoutContentModel;
import com.cytevo.manager.api.model.LayoutInfoModel;
import com.cytevo.manager.api.model.LayoutModel;
import com.cytevo.manager.api.model.PreferencesModel;
import com.cytevo.manager.api.model.RarityModel;
import com.cytevo.manager.api.model.SyncDataModel;
import com.cytevo.manager.api.model.WishListCardModel;
import com.cytevo.manager.api.wrapper.SyncEntityWrapper;
import com.cytevo.manager.business.enumeration.ConditionEnumAppEnum;
import com.cytevo.manager.business.model.ActiveAlert;
import com.cytevo.manager.business.model.AdvSearchObject;
import com.cytevo.manager.business.model.AlertCardLayoutModel;
import com.cytevo.manager.business.model.AppAlertCardModel;
import com.cytevo.manager.business.model.DeckCardLayoutModel;
import com.cytevo.manager.business.model.DeckCardPairIdModel;
import com.cytevo.manager.business.model.DeckLayoutModel;
import com.cytevo.manager.business.model.DetailListCardLayoutModel;
import com.cytevo.manager.business.model.ExpansionIconModel;
import com.cytevo.manager.business.model.FolderCardLayoutModel;
import com.cytevo.manager.business.model.FolderLayoutModel;
import com.cytevo.manager.business.model.HeaderModel;
import com.cytevo.manager.business.model.ListsCountsModel;
import com.cytevo.manager.business.model.MoverModel;
import com.cytevo.manager.business.model.MtgFilterCardModel;
import com.cytevo.manager.business.model.MtgFilterTypeModel;
import com.cytevo.manager.business.model.PriceFieldModel;
import com.cytevo.manager.business.model.PriceModel;
import com.cytevo.manager.business.model.WishListCardLayoutModel;
import com.cytevo.manager.business.repository.generated.DatabaseRepositoryGenerated;
import com.cytevo.manager.helper.FileDownloadHelper;
import com.cytevo.manager.helper.IconHelper;
import com.cytevo.manager.helper.ManagerPreferencesHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's data. The card database and the prices are built into SQLite files from the downloaded
 * SQL scripts (or, before any download, from the ones shipped in the assets) and attached to the
 * user's own database as "c" and "p". The user's database (folders, decks, wish list, alerts,
 * preferences and the sync queue) is one file per signed-in user, so rebuilding the card database
 * keeps it. The public methods hold the repository's lock, so no read meets a reload half done.
 */
public class CardRepository extends DatabaseRepositoryGenerated {
    private static final String TAG = "CardRepository";

    /**
     * Asset names that openAsset loads. The user schema runs on every open; the card and price
     * scripts are used only when no downloaded script file exists.
     */
    public static final String CARDS_ASSET = "cards.sql";
    public static final String PRICES_ASSET = "prices.sql";
    public static final String USER_SCHEMA_ASSET = "user.sql";
    /**
     * File names of the built databases in the app's database directory. A build writes to the
     * same name plus ".tmp" first, and reDownloadDbs deletes these names to force a rebuild.
     */
    private static final String CARDS_DB = "cards.db";
    private static final String PRICES_DB = "prices.db";
    /**
     * User name used when none is set; open then names the user file user_EmptyDB.db.
     */
    private static final String EMPTY_USER = "EmptyDB";
    /**
     * Rows per call of getLayoutInfoByCardName. Its page argument is used as a row offset, so the
     * next page starts at an offset PAGE_SIZE higher.
     */
    private static final int PAGE_SIZE = 50;
    /**
     * Most rows that getMoversWinners or getMoversLosers return.
     */
    private static final int MOVERS_LIMIT = 100;
    /**
     * Friendly id of the wish list that wishListId creates on first use. Wish list cards that name
     * no list go into it.
     */
    private static final String DEFAULT_WISH_LIST = "wishlist";
    /**
     * Friendly id of the one Preferences row, which every preferences write replaces.
     */
    private static final String PREFERENCES_ID = "preferences";

    /**
     * Entity names double as table names. They go into SQL text in queueSync and rowToJson, and
     * SYNC_TABLES limits the sync to these eight.
     */
    public static final String ENTITY_FOLDER = "Folder";
    public static final String ENTITY_FOLDER_CARD = "FolderCard";
    public static final String ENTITY_DECK = "Deck";
    public static final String ENTITY_DECK_CARD = "DeckCard";
    public static final String ENTITY_WISH_LIST = "WishList";
    public static final String ENTITY_WISH_LIST_CARD = "WishListCard";
    public static final String ENTITY_ALERT_CARD = "AlertCard";
    public static final String ENTITY_PREFERENCES = "Preferences";

    /**
     * Shared singleton state, read and written only inside the class-level synchronized methods;
     * currentUser runs only from within getInstance.
     */
    private static CardRepository instance;
    private static String databaseUser;
    private static Context applicationContext;

    /**
     * context and user are fixed for the life of an instance, and getInstance makes a new instance
     * when either no longer matches. db is replaced by every open and is the connection all
     * queries use.
     */
    private final Context context;
    private final String user;
    private SQLiteDatabase db;

    /**
     * The repository follows the database user: after setDatabaseUser names another user, the next
     * call opens that user's database.
     */
    public static synchronized CardRepository getInstance(Context context) {
        // An instance is rebuilt when the user name differs or the context object differs.
        // Contexts are compared by identity, not by equals.
        String wanted = currentUser();
        // A context given to setContext wins. Otherwise the caller's application context is used,
        // or the caller's own context when that is null.
        Context app = applicationContext != null ? applicationContext : (context.getApplicationContext() != null ? context.getApplicationContext() : context);
        if (instance == null || !instance.user.equals(wanted) || instance.context != app) {
            if (instance != null) {
                // The old connection is closed before the new instance opens the other user's
                // file.
                instance.close();
            }
            instance = new CardRepository(app, wanted);
        }
        return instance;
    }

    /** The application whose files hold the databases (set by the business layer's start). */
    public static synchronized void setContext(Context context) {
        // Stored for getInstance; a null application context falls back to the context given.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setDatabaseUser(String userName) {
        // Null or empty becomes EMPTY_USER, so the next getInstance opens user_EmptyDB.db.
        databaseUser = StringHelper.isNullOrEmpty(userName) ? EMPTY_USER : userName;
    }

    private static String currentUser() {
        // The profile is read only once; after that the cached name stays until setDatabaseUser
        // changes it. A RuntimeException from the preferences helper leaves the name null, which
        // gives EMPTY_USER.
        if (databaseUser == null) {
            String userName = null;
            try {
                userName = ManagerPreferencesHelper.getInstance().getProfileUsername();
            } catch (RuntimeException e) {
                // preferences not set up yet
            }
            databaseUser = StringHelper.isNullOrEmpty(userName) ? EMPTY_USER : userName;
        }
        return databaseUser;
    }

    private CardRepository(Context context, String user) {
        this.context = context;
        this.user = user;
        // The databases open here, so getInstance hands back a ready connection, and any build or
        // script failure is thrown out of getInstance.
        open();
    }

    //region Databases

    private synchronized void open() {
        // Characters other than letters, digits, dot, underscore and hyphen become underscores, so
        // any user name gives a plain file name: user "a b/c" gives user_a_b_c.db.
        File userFile = context.getDatabasePath("user_" + user.replaceAll("[^A-Za-z0-9._-]", "_") + ".db");
        // The database directory may not exist yet on first use.
        userFile.getParentFile().mkdirs();
        db = SQLiteDatabase.openOrCreateDatabase(userFile, null);
        // The schema script runs on every open, without a transaction. Each statement must
        // therefore succeed on a database that already has the schema, and a failing statement
        // stops the script with the earlier ones kept.
        runScript(db, openAsset(USER_SCHEMA_ASSET), false);
        // The downloaded file names are read from preferences at this moment, which is why
        // reDownloadDbs clears them before it calls open.
        File cards = buildDatabase(CARDS_DB, DownloadedFiles.cards(), CARDS_ASSET);
        File prices = buildDatabase(PRICES_DB, DownloadedFiles.prices(), PRICES_ASSET);
        // The path is bound as a parameter. The aliases c and p are the prefixes every card and
        // price query uses, so they cannot change without those queries.
        db.execSQL("ATTACH DATABASE ? AS c", new Object[]{cards.getAbsolutePath()});
        db.execSQL("ATTACH DATABASE ? AS p", new Object[]{prices.getAbsolutePath()});
    }

    public synchronized void close() {
        // A second call does nothing. Closing the connection also drops the c and p attachments,
        // which open makes again.
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    /**
     * Reopens the databases, rebuilding the card and prices databases when their source (the
     * downloaded file, or the shipped asset) has changed. FileDownloadHelper calls it after a
     * download.
     */
    public synchronized void reloadDatabases() {
        // close must come first, since open replaces db and the old connection would otherwise
        // stay open with its attachments.
        close();
        open();
    }

    /**
     * Drops the built card and prices databases and forgets the downloaded files and their etags,
     * then checks for them again, so they are downloaded again. Until then the shipped sample is
     * used. The user's data stays.
     */
    public synchronized void reDownloadDbs(boolean deleteDownloadedFiles) {
        ManagerPreferencesHelper preferences = ManagerPreferencesHelper.getInstance();
        // The files are deleted before their names are cleared below, since the names are needed
        // to find them.
        if (deleteDownloadedFiles) {
            deleteDownloaded(preferences.getCardsFilename());
            deleteDownloaded(preferences.getPriceFilename());
        }
        // Cleared before open, so buildDatabase finds no downloaded file and builds from the
        // assets.
        preferences.setCardsFilename("");
        preferences.setPriceFilename("");
        preferences.setCardsDatabaseFileEtag("");
        preferences.setPricesFileEtag("");
        preferences.setFilesDownloaded(false);
        // The connection is closed before the built files are deleted because it holds them
        // attached. Deleting them means the open below builds them anew.
        close();
        context.deleteDatabase(CARDS_DB);
        context.deleteDatabase(PRICES_DB);
        open();
        // The checks for new card and price files start only after the databases built from the
        // assets are in place.
        FileDownloadHelper downloads = new FileDownloadHelper(context, null, null);
        downloads.checkIfNewDatabaseAvailable(true, TAG);
        downloads.checkIfNewPricesAvailable(true, TAG);
    }

    private void deleteDownloaded(String name) {
        // An empty name means nothing was downloaded. A failed delete is only logged, and the
        // reset goes on.
        if (!StringHelper.isNullOrEmpty(name)) {
            File file = new File(context.getFilesDir(), name);
            if (file.exists() && !file.delete()) {
                LogHelper.getInstance().error(TAG, "could not delete " + file, null);
            }
        }
    }

    /**
     * Builds dbName from the downloaded script when there is one, else from the asset. The source is
     * recorded in the built database, which is rebuilt only when the source changes.
     */
    private File buildDatabase(String dbName, String downloadedName, String assetName) {
        // The source key is either the downloaded file's path, size and modification time joined
        // with ':', or "asset:" plus the asset name. Any change of size or time in the downloaded
        // file therefore rebuilds, while an asset source is keyed by its name only.
        File dbFile = context.getDatabasePath(dbName);
        File downloaded = StringHelper.isNullOrEmpty(downloadedName) ? null : new File(context.getFilesDir(), downloadedName);
        // A missing or empty downloaded name, or a name whose file no longer exists, falls back to
        // the asset.
        String source = (downloaded != null && downloaded.isFile())
                ? downloaded.getAbsolutePath() + ":" + downloaded.length() + ":" + downloaded.lastModified()
                : "asset:" + assetName;

        // readSource gives null for a file without a readable DbSource row, so a partly built file
        // or one from elsewhere never matches and is rebuilt.
        if (dbFile.exists() && source.equals(readSource(dbFile))) {
            return dbFile;
        }

        // The build goes into a separate .tmp database, so the working file stays untouched until
        // the new one is complete. Deleting the temp name first clears anything left by an earlier
        // failed build.
        File temp = context.getDatabasePath(dbName + ".tmp");
        context.deleteDatabase(temp.getName());
        SQLiteDatabase built = SQLiteDatabase.openOrCreateDatabase(temp, null);
        try {
            // runScript closes the stream and runs the whole script in one transaction here, so a
            // failing statement leaves the temp database without the script's data.
            InputStream in = source.startsWith("asset:") ? openAsset(assetName) : new FileInputStream(downloaded);
            runScript(built, in, true);
            // The source key is stored inside the built file, where readSource finds it on the
            // next open.
            built.execSQL("CREATE TABLE DbSource (Source TEXT)");
            built.execSQL("INSERT INTO DbSource (Source) VALUES (?)", new Object[]{source});
        } catch (IOException e) {
            // An IOException here comes from opening the downloaded file. Script read errors
            // already arrive as IllegalStateException, and SQL errors pass through unchanged after
            // the finally block closes the temp database.
            throw new IllegalStateException("Cannot build " + dbName + " from " + source, e);
        } finally {
            // Closed before the rename, so no connection still holds the temp file.
            built.close();
        }
        // The old database and its side files go through deleteDatabase before the rename. A
        // failed rename throws and leaves no database under dbName.
        context.deleteDatabase(dbName);
        if (!temp.renameTo(dbFile)) {
            throw new IllegalStateException("Cannot move " + temp + " to " + dbFile);
        }
        return dbFile;
    }

    /**
     * Opens read-only, so the check never changes the file. Any RuntimeException, such as a
     * missing DbSource table, gives null, and so does an empty table.
     */
    private static String readSource(File dbFile) {
        SQLiteDatabase built = null;
        try {
            built = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
            try (Cursor cursor = built.rawQuery("SELECT Source FROM DbSource", null)) {
                return cursor.moveToFirst() ? cursor.getString(0) : null;
            }
        } catch (RuntimeException e) {
            return null;
        } finally {
            if (built != null) built.close();
        }
    }

    /**
     * When the asset manager cannot open the name, a file under src/main/assets relative to the
     * working directory is tried. If that fails too, the exception thrown carries the first
     * failure as its cause.
     */
    private InputStream openAsset(String name) {
        try {
            return context.getAssets().open(name);
        } catch (IOException e) {
            File local = new File("src/main/assets", name);
            try {
                return new FileInputStream(local);
            } catch (IOException e2) {
                throw new IllegalStateException("Missing asset " + name, e);
            }
        }
    }

    /**
     * Runs every statement of a SQL script (statements end with ';' outside quotes, "--" starts a
     * comment), in one transaction.
     */
    static void runScript(SQLiteDatabase database, InputStream in, boolean inTransaction) {
        // The whole script is read and split before anything runs, so a read error leaves the
        // database untouched. With inTransaction false every statement commits by itself, and a
        // failing one leaves the earlier ones applied.
        List<String> statements;
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            statements = splitStatements(reader);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read SQL script", e);
        }
        if (inTransaction) database.beginTransaction();
        try {
            for (String statement : statements) {
                database.execSQL(statement);
            }
            // Marked successful only after every statement ran; an exception skips this, so
            // endTransaction rolls the script back.
            if (inTransaction) database.setTransactionSuccessful();
        } finally {
            if (inTransaction) database.endTransaction();
        }
    }

    /**
     * Reads character by character. A single quote toggles quoting, ';' outside quotes ends a
     * statement, and '--' outside quotes drops the rest of the line; double quotes and block
     * comments get no special handling. Example: "CREATE TABLE t (a); -- note\nINSERT INTO t
     * VALUES ('x;y')" gives "CREATE TABLE t (a)" and "INSERT INTO t VALUES ('x;y')".
     */
    static List<String> splitStatements(Reader reader) throws IOException {
        List<String> statements = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inQuote = false;
        int ch;
        int previous = -1;
        while ((ch = reader.read()) != -1) {
            // The first '-' was already appended, so it is taken back off. The rest of the line is
            // skipped, and a newline keeps the words on either side apart. previous is reset so
            // the next character cannot pair with a dash from before.
            if (!inQuote && ch == '-' && previous == '-') {
                current.setLength(current.length() - 1);
                while ((ch = reader.read()) != -1 && ch != '\n') { }
                previous = -1;
                current.append('\n');
                continue;
            }
            // An escaped quote '' toggles twice and leaves the state as it was, so 'it''s' stays
            // one quoted string.
            if (ch == '\'') inQuote = !inQuote;
            // Blank statements, as ";;" produces, are dropped. previous is reset so a '-' right
            // after ';' cannot pair with anything before it.
            if (!inQuote && ch == ';') {
                String statement = current.toString().trim();
                if (!statement.isEmpty()) statements.add(statement);
                current.setLength(0);
                previous = -1;
                continue;
            }
            current.append((char) ch);
            previous = ch;
        }
        // Text after the last ';' still counts as a statement, so a script need not end with ';'.
        String statement = current.toString().trim();
        if (!statement.isEmpty()) statements.add(statement);
        return statements;
    }

    /** Names of the downloaded files, as FileDownloadHelper records them. */
    private static final class DownloadedFiles {
        /**
         * An empty name, also given when the preferences helper throws, makes buildDatabase use
         * the asset.
         */
        static String cards() {
            try {
                return ManagerPreferencesHelper.getInstance().getCardsFilename();
            } catch (RuntimeException e) {
                return "";
            }
        }

        static String prices() {
            try {
                return ManagerPreferencesHelper.getInstance().getPriceFilename();
            } catch (RuntimeException e) {
                return "";
            }
        }
    }

    /**
     * Every argument is bound as text, and null stays NULL. Comparisons against table columns
     * still work through SQLite's column affinity, but a bare expression has none. That is why the
     * movers and search filters wrap their parameters in CAST(? AS REAL).
     */
    private Cursor query(String sql, Object... args) {
        String[] selectionArgs = new String[args.length];
        for (int i = 0; i < args.length; i++) {
            selectionArgs[i] = args[i] == null ? null : String.valueOf(args[i]);
        }
        return db.rawQuery(sql, selectionArgs);
    }

    /**
     * Gives defaultValue when there is no row or the first column is NULL, as MAX over an empty
     * table returns. newFolder passes -1, so its first folder gets OrderIndex 0.
     */
    private long queryLong(long defaultValue, String sql, Object... args) {
        try (Cursor cursor = query(sql, args)) {
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getLong(0) : defaultValue;
        }
    }

    /**
     * Null when there is no row; a NULL value also reads as null.
     */
    private String queryString(String sql, Object... args) {
        try (Cursor cursor = query(sql, args)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * The cursor readers look a column up by name and throw when the query did not select it, so
     * every query feeding a mapper must keep the aliases that mapper reads. NULL reads as 0, 0f or
     * null, depending on the reader.
     */
    private static String str(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    private static long lng(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? 0 : cursor.getLong(index);
    }

    private static Long lngOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    private static int integer(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? 0 : cursor.getInt(index);
    }

    private static Integer intOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    private static float flt(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? 0f : cursor.getFloat(index);
    }

    /**
     * Whole seconds since the epoch, as int. UpdatedAt and the sync queue stamps are compared in
     * these units.
     */
    private static int now() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /**
     * New rows get random UUID strings as friendly ids, and these are also the keys the sync queue
     * and the server use.
     */
    private static String newFriendlyId() {
        return UUID.randomUUID().toString();
    }

    //endregion
    //region Prices

    /** The selected provider, or the first one the prices database has when it lacks that one. */
    private int providerId() {
        // Runs the provider query on every call; priceModel calls it twice per card.
        return setCurrentPricesDbMarket();
    }

    /** Column of a price field: Price0 .. Price9. */
    private static String priceColumn(int priceIndex) {
        // Only these ten names can reach the SQL text built from a price index; anything else
        // throws IllegalArgumentException.
        if (priceIndex < 0 || priceIndex > 9) {
            throw new IllegalArgumentException("price index " + priceIndex);
        }
        return "Price" + priceIndex;
    }

    /**
     * The selected provider when the prices database has it, else the first provider it has. The
     * caller stores the answer.
     */
    public synchronized int setCurrentPricesDbMarket() {
        // Example: a preference of 3 with only providers 1 and 2 in the prices database gives 1.
        // With no providers at all MIN is NULL, so queryLong returns the preference unchanged.
        int selected = ManagerPreferencesHelper.getInstance().getSelectedProviderId();
        if (queryLong(0, "SELECT COUNT(*) FROM p.PriceProvider WHERE Id = ?", selected) > 0) {
            return selected;
        }
        return (int) queryLong(selected, "SELECT MIN(Id) FROM p.PriceProvider");
    }

    public synchronized List<PriceFieldModel> getProviderPriceLabels() {
        // One entry per price field of every provider, ordered by provider and then by price
        // index.
        List<PriceFieldModel> result = new ArrayList<>();
        try (Cursor cursor = query("SELECT Id, FK_PricesProvider_Id, PriceIndex, LabelKey, Foil FROM p.PriceField ORDER BY FK_PricesProvider_Id, PriceIndex")) {
            while (cursor.moveToNext()) {
                PriceFieldModel model = new PriceFieldModel();
                model.setProviderId(integer(cursor, "FK_PricesProvider_Id"));
                model.setPriceIndex(integer(cursor, "PriceIndex"));
                model.setLabelKey(str(cursor, "LabelKey"));
                result.add(model);
            }
        }
        return result;
    }

    /**
     * Writes the chosen provider and price field into the user's preferences, to be synced.
     */
    public synchronized void updatePreferencesNeededFields() {
        // Takes the provider straight from preferences, not the fallback of
        // setCurrentPricesDbMarket. priceField is 0 when that provider has no field at the display
        // index, and FK_PriceField_Id is then left out of the row.
        ManagerPreferencesHelper preferences = ManagerPreferencesHelper.getInstance();
        int provider = preferences.getSelectedProviderId();
        long priceField = queryLong(0, "SELECT Id FROM p.PriceField WHERE FK_PricesProvider_Id = ? AND PriceIndex = ?", provider, preferences.getDisplayPriceIndex());

        ContentValues values = new ContentValues();
        values.put("FriendlyId", PREFERENCES_ID);
        values.put("FK_PricesProvider_Id", provider);
        if (priceField > 0) values.put("FK_PriceField_Id", priceField);
        values.put("CardLanguage", preferences.getCardLanguage());
        values.put("UpdatedAt", now());
        values.put("Deleted", 0);
        // A conflicting row is replaced rather than failing, so the fixed friendly id keeps a
        // single preferences row, which the queue then sends.
        db.insertWithOnConflict("Preferences", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        queueSync(ENTITY_PREFERENCES, PREFERENCES_ID);
    }

    /**
     * All ten prices of one card from one provider. The array stays all zeros when there is no
     * price row, and a NULL column reads as 0 through flt. SELECT * must return the columns Price0
     * to Price9.
     */
    private float[] prices(long physicalCardId, int provider) {
        float[] prices = new float[10];
        try (Cursor cursor = query("SELECT * FROM p.Price WHERE FK_PhysicalCard_Id = ? AND FK_PricesProvider_Id = ?", physicalCardId, provider)) {
            if (cursor.moveToFirst()) {
                for (int i = 0; i < 10; i++) {
                    prices[i] = flt(cursor, priceColumn(i));
                }
            }
        }
        return prices;
    }

    /**
     * Index 0: the normal price, index 1: the foil price, both in the chosen price field of the
     * selected provider.
     */
    public synchronized float[] getBothCardMarketPrices(long physicalCardId) {
        ManagerPreferencesHelper preferences = ManagerPreferencesHelper.getInstance();
        float[] prices = prices(physicalCardId, providerId());
        // Indexes outside 0..9 give 0 instead of throwing. Example: display index 2 and foil index
        // 5 return Price2 and Price5.
        int normal = preferences.getDisplayPriceIndex();
        int foil = preferences.getDisplayFoilPriceIndex();
        return new float[]{
                normal >= 0 && normal < 10 ? prices[normal] : 0f,
                foil >= 0 && foil < 10 ? prices[foil] : 0f};
    }

    private PriceModel priceModel(long physicalCardId) {
        // Two queries read the same price row, one for the ten prices and one for ExternalUrl, and
        // providerId runs for each. ExternalUrl is null when there is no price row.
        PriceModel model = new PriceModel();
        model.setPhysicalCardId(physicalCardId);
        float[] prices = prices(physicalCardId, providerId());
        model.setPriceZero(prices[0]);
        model.setPriceOne(prices[1]);
        model.setPriceTwo(prices[2]);
        model.setPriceThree(prices[3]);
        model.setPriceFour(prices[4]);
        model.setPriceFive(prices[5]);
        model.setPriceSix(prices[6]);
        model.setPriceSeven(prices[7]);
        model.setPriceEight(prices[8]);
        model.setPriceNine(prices[9]);
        model.setExternalUrl(queryString("SELECT ExternalUrl FROM p.Price WHERE FK_PhysicalCard_Id = ? AND FK_PricesProvider_Id = ?", physicalCardId, providerId()));
        return model;
    }

    /**
     * The prices of every printing of the card shown by layoutId, newest expansion first.
     */
    public synchronized List<PriceModel> getCardExpansionsPrices(long layoutId) {
        List<PriceModel> result = new ArrayList<>();
        // Lists every layout of the card's game card with its expansion and rarity. A printing
        // with more than one layout appears once per layout, each time with the same prices.
        try (Cursor cursor = query("SELECT l.Id AS LayoutId, pc.Id AS PhysicalCardId, pc.NumberStr, pc.FK_Rarity_Id, e.Id AS ExpansionId, e.Name AS ExpansionName, e.Code AS ExpansionCode, r.Name AS RarityName, r.Code AS RarityCode"
                + " FROM c.Layout l JOIN c.PhysicalCard pc ON pc.Id = l.FK_PhysicalCard_Id JOIN c.Expansion e ON e.Id = pc.FK_Expansion_Id JOIN c.Rarity r ON r.Id = pc.FK_Rarity_Id"
                + " WHERE l.FK_GameCard_Id = (SELECT FK_GameCard_Id FROM c.Layout WHERE Id = ?) ORDER BY e.ReleaseDate DESC, pc.Number", layoutId)) {
            while (cursor.moveToNext()) {
                PriceModel model = priceModel(lng(cursor, "PhysicalCardId"));
                model.setLayoutId(lng(cursor, "LayoutId"));
                model.setExpansionId(lng(cursor, "ExpansionId"));
                model.setExpansionName(str(cursor, "ExpansionName"));
                model.setExpansionCode(str(cursor, "ExpansionCode"));
                model.setRarity(str(cursor, "RarityName"));
                model.setNumberstr(str(cursor, "NumberStr"));
                model.setExpansionIcon(expansionIcon(str(cursor, "ExpansionCode"), str(cursor, "RarityCode")));
                result.add(model);
            }
        }
        return result;
    }

    /**
     * The expansion code is lowercased in Locale.ROOT, so the result does not depend on the device
     * language. A null rarity code becomes an empty string.
     */
    private static ExpansionIconModel expansionIcon(String expansionCode, String rarityCode) {
        return IconHelper.getInstance().getExpansionIcon(expansionCode == null ? null : expansionCode.toLowerCase(Locale.ROOT), rarityCode == null ? "" : rarityCode);
    }

    /**
     * Movers of the selected provider over a time frame ("Daily", "Weekly", "Monthly"): the change
     * of the displayPrice field between the newest price date and the one a day, a week or a month
     * before. Winners rose by at least priceChange cents and percentageChange percent.
     */
    public synchronized List<MoverModel> getMoversWinners(String format, String timeFrame, int displayPrice, String orderBy, boolean myCollection, int priceChange, float percentageChange, boolean includeReservedList) {
        return getMovers(true, format, timeFrame, displayPrice, orderBy, myCollection, priceChange, percentageChange, includeReservedList);
    }

    public synchronized List<MoverModel> getMoversLosers(String format, String timeFrame, int displayPrice, String orderBy, boolean myCollection, int priceChange, float percentageChange, boolean includeReservedList) {
        return getMovers(false, format, timeFrame, displayPrice, orderBy, myCollection, priceChange, percentageChange, includeReservedList);
    }

    /**
     * Anything other than Weekly or Monthly, in any case and null included, counts as one day.
     */
    private static int timeFrameDays(String timeFrame) {
        if ("Weekly".equalsIgnoreCase(timeFrame)) return 7;
        if ("Monthly".equalsIgnoreCase(timeFrame)) return 30;
        return 1;
    }

    private List<MoverModel> getMovers(boolean winners, String format, String timeFrame, int displayPrice, String orderBy, boolean myCollection, int priceChange, float percentageChange, boolean includeReservedList) {
        List<MoverModel> result = new ArrayList<>();
        String column = priceColumn(displayPrice);
        int provider = providerId();
        // The newest date with history for this provider. With no history at all the list is
        // empty.
        String latest = queryString("SELECT MAX(Date) FROM p.PriceHistory WHERE FK_PricesProvider_Id = ?", provider);
        if (latest == null) {
            return result;
        }
        // SQLite's date() moves the newest date back; Weekly, for example, passes '-7 days'. The
        // comparison date is the newest stored date at or before that point, so gaps in the
        // history fall back to an older day. History shorter than the time frame gives an empty
        // list.
        String before = queryString("SELECT MAX(Date) FROM p.PriceHistory WHERE FK_PricesProvider_Id = ? AND Date <= date(?, ?)", provider, latest, "-" + timeFrameDays(timeFrame) + " days");
        if (before == null) {
            return result;
        }

        // Arguments are added in the order their placeholders appear in the SQL: the old date in
        // the join, then provider and newest date, the cents threshold, the percentage, and the
        // optional format.
        List<Object> args = new ArrayList<>();
        // Both prices must be above 0, which also keeps the percentage from dividing by zero.
        StringBuilder sql = new StringBuilder("SELECT l.Id AS LayoutId, e.Name AS ExpansionName, e.Code AS ExpansionCode, r.Code AS RarityCode, gc.Name AS CardName,"
                + " cur." + column + " AS CurrentPrice, cur." + column + " - old." + column + " AS ChangePrice,"
                + " (cur." + column + " - old." + column + ") * 100.0 / old." + column + " AS Percentage"
                + " FROM p.PriceHistory cur JOIN p.PriceHistory old ON old.FK_PhysicalCard_Id = cur.FK_PhysicalCard_Id AND old.FK_PricesProvider_Id = cur.FK_PricesProvider_Id AND old.Date = ?"
                + " JOIN c.PhysicalCard pc ON pc.Id = cur.FK_PhysicalCard_Id JOIN c.Layout l ON l.FK_PhysicalCard_Id = pc.Id"
                + " JOIN c.GameCard gc ON gc.Id = pc.FK_GameCard_Id JOIN c.Expansion e ON e.Id = pc.FK_Expansion_Id JOIN c.Rarity r ON r.Id = pc.FK_Rarity_Id"
                + " WHERE cur.FK_PricesProvider_Id = ? AND cur.Date = ? AND old." + column + " > 0 AND cur." + column + " > 0");
        args.add(before);
        args.add(provider);
        args.add(latest);
        // The change is multiplied by 100 and compared with priceChange in cents. Example: old
        // 10.00 and new 12.50 change by 2.50, which is 250 and passes a priceChange of 200. Losers
        // use old minus new, and both sides require a strictly positive change.
        if (winners) {
            sql.append(" AND (cur.").append(column).append(" - old.").append(column).append(") * 100 >= CAST(? AS REAL) AND (cur.").append(column).append(" - old.").append(column).append(") > 0");
        } else {
            sql.append(" AND (old.").append(column).append(" - cur.").append(column).append(") * 100 >= CAST(? AS REAL) AND (old.").append(column).append(" - cur.").append(column).append(") > 0");
        }
        // Bound as text like every argument, so the CAST in the SQL makes the comparison numeric.
        args.add(priceChange);
        // The percentage uses the absolute change, so one clause serves winners and losers alike.
        // The example above gives 2.50 * 100 / 10.00 = 25, which passes a percentageChange of 20.
        sql.append(" AND ABS(cur.").append(column).append(" - old.").append(column).append(") * 100.0 / old.").append(column).append(" >= CAST(? AS REAL)");
        args.add(percentageChange);
        // Unless includeReservedList is set, only cards whose ReservedList is 0 remain.
        if (!includeReservedList) {
            sql.append(" AND gc.ReservedList = 0");
        }
        // Keeps only printings that have a folder card not marked deleted.
        if (myCollection) {
            sql.append(" AND pc.Id IN (SELECT FK_PhysicalCard_Id FROM FolderCard WHERE Deleted = 0)");
        }
        // A format the Legality table does not know at all adds no filter instead of emptying the
        // list. A known format keeps cards that are legal or restricted in it, compared without
        // case.
        if (!StringHelper.isNullOrEmpty(format) && queryLong(0, "SELECT COUNT(*) FROM c.Legality WHERE Format = ? COLLATE NOCASE", format) > 0) {
            sql.append(" AND EXISTS (SELECT 1 FROM c.Legality lg WHERE lg.FK_GameCard_Id = gc.Id AND lg.Format = ? COLLATE NOCASE AND lg.Status IN ('legal', 'restricted'))");
            args.add(format);
        }
        // orderBy changePercentage or currentPrice, in any case, picks those columns; anything
        // else orders by the change in price.
        String order = "changePercentage".equalsIgnoreCase(orderBy) ? "Percentage" : ("currentPrice".equalsIgnoreCase(orderBy) ? "CurrentPrice" : "ChangePrice");
        // Winners sort descending. Losers sort ascending, so their most negative change comes
        // first, except by current price, which sorts descending for both. Card name breaks ties
        // before the MOVERS_LIMIT cut.
        sql.append(" ORDER BY ").append(winners || order.equals("CurrentPrice") ? order + " DESC" : order + " ASC").append(", CardName LIMIT ").append(MOVERS_LIMIT);

        try (Cursor cursor = query(sql.toString(), args.toArray())) {
            while (cursor.moveToNext()) {
                MoverModel model = new MoverModel();
                model.setLayoutId(lng(cursor, "LayoutId"));
                model.setExpansionName(str(cursor, "ExpansionName"));
                model.setExpansionCode(str(cursor, "ExpansionCode"));
                model.setRarityCode(str(cursor, "RarityCode"));
                model.setCardName(str(cursor, "CardName"));
                model.setCurrentPrice(flt(cursor, "CurrentPrice"));
                model.setChangePrice(flt(cursor, "ChangePrice"));
                model.setPercentage(flt(cursor, "Percentage"));
                result.add(model);
            }
        }
        return result;
    }

    //endregion
    //region Card database

    public synchronized List<CardLanguageModel> getLanguages() {
        List<CardLanguageModel> result = new ArrayList<>();
        try (Cursor cursor = query("SELECT Id, FriendlyId, Code, Name FROM c.Language ORDER BY Id")) {
            while (cursor.moveToNext()) {
                CardLanguageModel model = new CardLanguageModel();
                model.setId(lng(cursor, "Id"));
                model.setFriendlyId(str(cursor, "FriendlyId"));
                model.setCode(str(cursor, "Code"));
                model.setName(str(cursor, "Name"));
                result.add(model);
            }
        }
        return result;
    }

    public synchronized List<RarityModel> getRarities() {
        List<RarityModel> result = new ArrayList<>();
        try (Cursor cursor = query("SELECT Id, Name FROM c.Rarity ORDER BY Id")) {
            while (cursor.moveToNext()) {
                RarityModel model = new RarityModel();
                model.setId(lng(cursor, "Id"));
                model.setName(str(cursor, "Name"));
                result.add(model);
            }
        }
        return result;
    }

    /**
     * The table name goes into the SQL text; the three callers below pass fixed names only.
     */
    private List<MtgFilterTypeModel> filterTypes(String table) {
        List<MtgFilterTypeModel> result = new ArrayList<>();
        try (Cursor cursor = query("SELECT Id, Name FROM c." + table + " ORDER BY Name")) {
            while (cursor.moveToNext()) {
                MtgFilterTypeModel model = new MtgFilterTypeModel();
                model.setId(lng(cursor, "Id"));
                model.setName(str(cursor, "Name"));
                result.add(model);
            }
        }
        return result;
    }

    public synchronized List<MtgFilterTypeModel> getCardTypes() {
        return filterTypes("CardType");
    }

    public synchronized List<MtgFilterTypeModel> getCardSuperTypes() {
        return filterTypes("CardSuperType");
    }

    public synchronized List<MtgFilterTypeModel> getCardSubTypes() {
        return filterTypes("CardSubType");
    }

    /**
     * Reads the columns of a full Expansion row, so every query that passes its cursor here must
     * select all of them by name. getAllExpansionNamesForCard supplies BlockCode through an alias.
     */
    private static ExpansionModel expansion(Cursor cursor) {
        ExpansionModel model = new ExpansionModel();
        model.setId(lng(cursor, "Id"));
        model.setFriendlyId(str(cursor, "FriendlyId"));
        model.setFK_ExternalExpansion_ID(lng(cursor, "FK_ExternalExpansion_ID"));
        model.setName(str(cursor, "Name"));
        model.setCode(str(cursor, "Code"));
        model.setBlock(str(cursor, "Block"));
        model.setBlockCode(str(cursor, "BlockCode"));
        // ReleaseDate is parsed as yyyy-MM-dd in Locale.ROOT. A value that does not parse is
        // logged and the date left unset, and a NULL one is skipped.
        String date = str(cursor, "ReleaseDate");
        if (date != null) {
            try {
                model.setReleaseDate(new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date));
            } catch (java.text.ParseException e) {
                LogHelper.getInstance().error(TAG, "bad release date " + date, e);
            }
        }
        return model;
    }

    public synchronized List<ExpansionModel> getAllExpansions() {
        List<ExpansionModel> result = new ArrayList<>();
        // Newest release first. The ReleaseDate text sorts by date only while it keeps the
        // yyyy-MM-dd form.
        try (Cursor cursor = query("SELECT * FROM c.Expansion ORDER BY ReleaseDate DESC")) {
            while (cursor.moveToNext()) {
                result.add(expansion(cursor));
            }
        }
        return result;
    }

    /**
     * The expansion of the printing shown by the layout, with the printing's collector number.
     */
    public synchronized ExpansionModel getExpansionFromId(long layoutId) {
        // Null when the layout does not exist.
        try (Cursor cursor = query("SELECT e.*, pc.NumberStr FROM c.Layout l JOIN c.PhysicalCard pc ON pc.Id = l.FK_PhysicalCard_Id JOIN c.Expansion e ON e.Id = pc.FK_Expansion_Id WHERE l.Id = ?", layoutId)) {
            if (cursor.moveToFirst()) {
                ExpansionModel model = expansion(cursor);
                // The collector number comes from the printing and is added on top of the
                // expansion's own columns.
                model.setNumberStr(str(cursor, "NumberStr"));
                return model;
            }
        }
        return null;
    }

    /**
     * One entry per printing of the card: the expansion with the printing's collector number, and
     * its rarity id in blockCode (the expansion chooser passes both back to
     * getLayoutIdFromChangeExpansion).
     */
    public synchronized List<ExpansionModel> getAllExpansionNamesForCard(long layoutInfoId) {
        List<ExpansionModel> result = new ArrayList<>();
        // The rarity id is selected under the name BlockCode, so expansion() stores it in
        // blockCode. There is one row per printing, newest expansion first.
        try (Cursor cursor = query("SELECT e.Id, e.FriendlyId, e.FK_ExternalExpansion_ID, e.Name, e.Code, e.Block, e.ReleaseDate, pc.NumberStr, pc.FK_Rarity_Id AS BlockCode"
                + " FROM c.PhysicalCard pc JOIN c.Expansion e ON e.Id = pc.FK_Expansion_Id"
                + " WHERE pc.FK_GameCard_Id = (SELECT FK_GameCard_Id FROM c.LayoutInfo WHERE Id = ?) ORDER BY e.ReleaseDate DESC, pc.Number", layoutInfoId)) {
            while (cursor.moveToNext()) {
                ExpansionModel model = expansion(cursor);
                model.setNumberStr(str(cursor, "NumberStr"));
                result.add(model);
            }
        }
        return result;
    }

    public synchronized long getLayoutIdFromChangeExpansion(long layoutInfoId, long expansionId, String numberStr, int rarityId) {
        // Among the game card's layouts in the chosen expansion, a layout whose number and rarity
        // both match comes first, then number only, then rarity only, then the lowest id. When the
        // expansion has no layout of the card, the result is 0.
        return queryLong(0, "SELECT l.Id FROM c.Layout l JOIN c.PhysicalCard pc ON pc.Id = l.FK_PhysicalCard_Id"
                + " WHERE pc.FK_GameCard_Id = (SELECT FK_GameCard_Id FROM c.LayoutInfo WHERE Id = ?) AND pc.FK_Expansion_Id = ?"
                + " ORDER BY (pc.NumberStr = ?) DESC, (pc.FK_Rarity_Id = ?) DESC, l.Id LIMIT 1", layoutInfoId, expansionId, numberStr, rarityId);
    }

    /**
     * Null when the layout does not exist; NULL foreign keys read as 0.
     */
    public synchronized LayoutModel getLayoutFromLayoutID(long layoutId) {
        try (Cursor cursor = query("SELECT Id, FK_GameCard_Id, FK_PhysicalCard_Id, FK_LayoutInfo_Id FROM c.Layout WHERE Id = ?", layoutId)) {
            if (cursor.moveToFirst()) {
                LayoutModel model = new LayoutModel();
                model.setId(lng(cursor, "Id"));
                model.setFK_GameCard_Id(lng(cursor, "FK_GameCard_Id"));
                model.setFK_PhysicalCard_Id(lng(cursor, "FK_PhysicalCard_Id"));
                model.setFK_LayoutInfo_Id(lng(cursor, "FK_LayoutInfo_Id"));
                return model;
            }
        }
        return null;
    }

    public synchronized long getGameCardIdFromLayoutID(long layoutId) {
        // Gives 0 when the layout does not exist, and callers such as deckCardValues pass that 0
        // on.
        return queryLong(0, "SELECT FK_GameCard_Id FROM c.Layout WHERE Id = ?", layoutId);
    }

    public synchronized DeckCardPairIdModel getLayoutIdAndGameCardIdFromLayoutInfoId(long layoutInfoId) {
        // Among the game card's layouts, one pointing back to this layout info wins, otherwise the
        // highest layout id. Null when the layout info is unknown.
        try (Cursor cursor = query("SELECT l.Id AS LayoutId, l.FK_GameCard_Id AS GameCardId FROM c.LayoutInfo li JOIN c.Layout l ON l.FK_GameCard_Id = li.FK_GameCard_Id"
                + " WHERE li.Id = ? ORDER BY (l.FK_LayoutInfo_Id = li.Id) DESC, l.Id DESC LIMIT 1", layoutInfoId)) {
            if (cursor.moveToFirst()) {
                DeckCardPairIdModel model = new DeckCardPairIdModel();
                model.setLayoutId(lng(cursor, "LayoutId"));
                model.setGameCardId(lng(cursor, "GameCardId"));
                return model;
            }
        }
        return null;
    }

    /** The layouts of every printing of the card, for choosing a cover. */
    public synchronized List<Long> getlayoutIdListFromGameCardId(long layoutInfoId) {
        List<Long> result = new ArrayList<>();
        // Sorted by ascending layout id; empty when the layout info is unknown.
        try (Cursor cursor = query("SELECT l.Id FROM c.Layout l WHERE l.FK_GameCard_Id = (SELECT FK_GameCard_Id FROM c.LayoutInfo WHERE Id = ?) ORDER BY l.Id", layoutInfoId)) {
            while (cursor.moveToNext()) {
                result.add(cursor.getLong(0));
            }
        }
        return result;
    }

    /** The layout of the printing whose friendly id a deep link names. */
    public synchronized Long getlayoutIdFromCardFriendlyId(String cardFriendlyId) {
        // Null when no printing has that friendly id. When the printing has several layouts, the
        // first row returned is taken.
        try (Cursor cursor = query("SELECT l.Id FROM c.Layout l JOIN c.PhysicalCard pc ON pc.Id = l.FK_PhysicalCard_Id WHERE pc.FriendlyId = ?", cardFriendlyId)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : null;
        }
    }

    /**
     * The language code from preferences, bound into the language-choice subqueries.
     */
    private String cardLanguage() {
        return ManagerPreferencesHelper.getInstance().getCardLanguage();
    }

    /** The card's text in the card language when there is one, else in English. */
    private static final String INFO_FOR_LANGUAGE = "(SELECT li2.Id FROM c.LayoutInfo li2 JOIN c.Language lg2 ON lg2.Id = li2.FK_Language_Id"
            + " WHERE li2.FK_GameCard_Id = l.FK_GameCard_Id ORDER BY (lg2.Code = ?) DESC, (lg2.Code = 'en') DESC, li2.Id LIMIT 1)";

    /**
     * The language code is bound before layoutId because the subquery's placeholder comes first in
     * the SQL. For code de, a card with German and English text gets the German row, one with only
     * English and French gets English, and one with neither gets its lowest id. Null when the
     * layout does not exist.
     */
    public synchronized HeaderModel getHeaderLayout(long layoutId) {
        try (Cursor cursor = query("SELECT li.* FROM c.Layout l JOIN c.LayoutInfo li ON li.Id = " + INFO_FOR_LANGUAGE + " WHERE l.Id = ?", cardLanguage(), layoutId)) {
            if (cursor.moveToFirst()) {
                HeaderModel model = new HeaderModel();
                model.setTopLeft(str(cursor, "TopLeft"));
                model.setTopRight(str(cursor, "TopRight"));
                model.setMiddleLeft(str(cursor, "MiddleLeft"));
                model.setBottomRight(str(cursor, "BottomRight"));
                return model;
            }
        }
        return null;
    }

    private static LayoutInfoModel layoutInfo(Cursor cursor) {
        // Needs the LayoutId and LanguageCode aliases besides the LayoutInfo columns, and both
        // queries that use it select them.
        LayoutInfoModel model = new LayoutInfoModel();
        model.setId(lng(cursor, "Id"));
        model.setLayoutId(lng(cursor, "LayoutId"));
        model.setLanguageCode(str(cursor, "LanguageCode"));
        model.setTopLeft(str(cursor, "TopLeft"));
        model.setTopRight(str(cursor, "TopRight"));
        model.setMiddleLeft(str(cursor, "MiddleLeft"));
        model.setMiddleRight(str(cursor, "MiddleRight"));
        model.setBottomLeft(str(cursor, "BottomLeft"));
        model.setBottomRight(str(cursor, "BottomRight"));
        return model;
    }

    /**
     * The card's text in every language it has, for the printing shown by layoutId. MiddleRight
     * carries the printing's expansion code and rarity.
     */
    public synchronized List<LayoutInfoModel> getLayoutInfoByLayoutId(long layoutId) {
        List<LayoutInfoModel> result = new ArrayList<>();
        // Text rows come from every language of the game card, ordered by language id. MiddleRight
        // is rebuilt from the expansion code and rarity name, so code XYZ and rarity name Rare
        // give "XYZ Rare". An unknown layout gives an empty list.
        try (Cursor cursor = query("SELECT li.Id, l.Id AS LayoutId, lg.Code AS LanguageCode, li.TopLeft, li.TopRight, li.MiddleLeft, e.Code || ' ' || r.Name AS MiddleRight, li.BottomLeft, li.BottomRight"
                + " FROM c.Layout l JOIN c.LayoutInfo li ON li.FK_GameCard_Id = l.FK_GameCard_Id JOIN c.Language lg ON lg.Id = li.FK_Language_Id"
                + " JOIN c.PhysicalCard pc ON pc.Id = l.FK_PhysicalCard_Id JOIN c.Expansion e ON e.Id = pc.FK_Expansion_Id JOIN c.Rarity r ON r.Id = pc.FK_Rarity_Id"
                + " WHERE l.Id = ? ORDER BY lg.Id", layoutId)) {
            while (cursor.moveToNext()) {
                result.add(layoutInfo(cursor));
            }
        }
        return result;
    }

    /**
     * Cards whose name (in any language) contains name, one per card, in the given language when the
     * card has it, PAGE_SIZE at a time from offset page. A null name lists every card.
     */
    public synchronized List<LayoutInfoModel> getLayoutInfoByCardName(String name, String language, int page) {
        List<LayoutInfoModel> result = new ArrayList<>();
        // An empty language falls back to the card language in preferences.
        String lang = StringHelper.isNullOrEmpty(language) ? cardLanguage() : language;
        List<Object> args = new ArrayList<>();
        // LayoutId is the game card's highest layout id. The text row shown is picked like
        // INFO_FOR_LANGUAGE, but per game card rather than per layout.
        StringBuilder sql = new StringBuilder("SELECT li.Id, (SELECT MAX(l.Id) FROM c.Layout l WHERE l.FK_GameCard_Id = gc.Id) AS LayoutId, lg.Code AS LanguageCode,"
                + " li.TopLeft, li.TopRight, li.MiddleLeft, li.MiddleRight, li.BottomLeft, li.BottomRight"
                + " FROM c.GameCard gc JOIN c.LayoutInfo li ON li.Id = (SELECT li2.Id FROM c.LayoutInfo li2 JOIN c.Language lg2 ON lg2.Id = li2.FK_Language_Id"
                + " WHERE li2.FK_GameCard_Id = gc.Id ORDER BY (lg2.Code = ?) DESC, (lg2.Code = 'en') DESC, li2.Id LIMIT 1)"
                + " JOIN c.Language lg ON lg.Id = li.FK_Language_Id");
        // The language goes first, matching its placeholder in the FROM clause.
        args.add(lang);
        if (name != null) {
            // The name may match the TopLeft of any language's row, while the row shown is the one
            // in the chosen language.
            sql.append(" WHERE EXISTS (SELECT 1 FROM c.LayoutInfo n WHERE n.FK_GameCard_Id = gc.Id AND n.TopLeft LIKE ? ESCAPE '\\')");
            args.add("%" + escapeLike(name) + "%");
        }
        // Sorted without case on the name shown. page is a row offset raised to 0 when negative,
        // so 50 skips the first PAGE_SIZE rows.
        sql.append(" ORDER BY li.TopLeft COLLATE NOCASE LIMIT ? OFFSET ?");
        args.add(PAGE_SIZE);
        args.add(Math.max(page, 0));
        try (Cursor cursor = query(sql.toString(), args.toArray())) {
            while (cursor.moveToNext()) {
                result.add(layoutInfo(cursor));
            }
        }
        return result;
    }

    /**
     * The backslash is escaped first, so the escapes added next are not doubled. Example: 5%_off
     * becomes 5\%\_off, and % and _ then match themselves under ESCAPE.
     */
    private static String escapeLike(String text) {
        return text.replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_");
    }

    /**
     * The card detail rows below the text: the printing's details, the legalities by format and the
     * rulings, each after its header.
     */
    public synchronized List<LayoutContentModel> getLayoutContent(long layoutId) {
        List<LayoutContentModel> result = new ArrayList<>();
        // Legalities and rulings belong to the game card and details to the layout. An unknown
        // layout gives game card id 0, and so no legalities or rulings.
        long gameCardId = getGameCardIdFromLayoutID(layoutId);

        List<LayoutContentModel> details = new ArrayList<>();
        try (Cursor cursor = query("SELECT TitleKey, Title, Value FROM c.LayoutContent WHERE FK_Layout_Id = ? ORDER BY Position", layoutId)) {
            while (cursor.moveToNext()) {
                details.add(content(layoutId, str(cursor, "TitleKey"), str(cursor, "Title"), str(cursor, "Value")));
            }
        }
        if (!details.isEmpty()) {
            // A section's header row goes in only when the section has rows. Header rows have
            // TitleKey Header and a null value.
            result.add(content(layoutId, "Header", "Details", null));
            result.addAll(details);
        }

        List<LayoutContentModel> legalities = new ArrayList<>();
        // Legalities keep their insertion order in the table (rowid). Each is a Cell List row with
        // the format as title and the status as value.
        try (Cursor cursor = query("SELECT Format, Status FROM c.Legality WHERE FK_GameCard_Id = ? ORDER BY rowid", gameCardId)) {
            while (cursor.moveToNext()) {
                legalities.add(content(layoutId, "Cell List", str(cursor, "Format"), str(cursor, "Status")));
            }
        }
        if (!legalities.isEmpty()) {
            result.add(content(layoutId, "Header", "Legality", null));
            result.addAll(legalities);
        }

        List<LayoutContentModel> rulings = new ArrayList<>();
        // Rulings sort by their Date text. Each is a Quote List row with the date as title and the
        // ruling text as value.
        try (Cursor cursor = query("SELECT Date, Text FROM c.Ruling WHERE FK_GameCard_Id = ? ORDER BY Date", gameCardId)) {
            while (cursor.moveToNext()) {
                rulings.add(content(layoutId, "Quote List", str(cursor, "Date"), str(cursor, "Text")));
            }
        }
        if (!rulings.isEmpty()) {
            result.add(content(layoutId, "Header", "Rulings", null));
            result.addAll(rulings);
        }
        return result;
    }

    private static LayoutContentModel content(long layoutId, String titleKey, String title, String value) {
        LayoutContentModel model = new LayoutContentModel();
        model.setLayoutId(layoutId);
        model.setTitleKey(titleKey);
        model.setTitle(title);
        model.setValue(value);
        return model;
    }

    //endregion
    //region Advanced search

    private static String comparison(String operator) {
        // The operator goes into the SQL text, so only these six comparisons get through, with the
        // symbols ≤, ≥ and ≠ mapped to their ASCII forms. Anything else, null included, gives null
        // and the filter is dropped.
        if (operator == null) return null;
        switch (operator.trim()) {
            case "<":
            case ">":
            case "=":
            case "<=":
            case ">=":
            case "!=":
                return operator.trim();
            case "\u2264":
                return "<=";
            case "\u2265":
                return ">=";
            case "\u2260":
                return "!=";
            default:
                return null;
        }
    }

    /**
     * Adds no filter when the operator is unknown or the number is empty or not a number. Both
     * sides are cast to REAL, where SQLite reads text by its leading number or as 0, and cards
     * with a NULL column are left out. Example: ≥ with number 3 keeps cards whose Power casts to 3
     * or more.
     */
    private static void numberFilter(StringBuilder where, List<Object> args, String column, String operator, String number) {
        String op = comparison(operator);
        if (op == null || StringHelper.isNullOrEmpty(number)) return;
        try {
            double value = Double.parseDouble(number.trim());
            where.append(" AND gc.").append(column).append(" IS NOT NULL AND CAST(gc.").append(column).append(" AS REAL) ").append(op).append(" CAST(? AS REAL)");
            args.add(value);
        } catch (NumberFormatException e) {
            // not a number: no filter
        }
    }

    /**
     * Only the map's keys are used. Each id adds its own EXISTS, so a card must have every chosen
     * type, not just one. The ids are written into the SQL from longValue rather than bound.
     */
    private static void idFilter(StringBuilder where, String link, String linkColumn, Map<Long, String> ids) {
        if (ids == null || ids.isEmpty()) return;
        for (Long id : ids.keySet()) {
            where.append(" AND EXISTS (SELECT 1 FROM c.").append(link).append(" x WHERE x.FK_GameCard_Id = gc.Id AND x.").append(linkColumn).append(" = ").append(id.longValue()).append(")");
        }
    }

    /**
     * The WHERE clause of an advanced search over GameCard gc and PhysicalCard pc.
     */
    private String advancedWhere(AdvSearchObject search, List<Object> args) {
        // Starts with 1 = 1 so that each filter below can begin with AND. args receives values in
        // the same order the placeholders are appended, and a null search matches every card.
        StringBuilder where = new StringBuilder(" WHERE 1 = 1");
        if (search == null) return where.toString();

        // Name and text search any language's LayoutInfo rows: TopLeft for the name, BottomLeft
        // for the text.
        if (!StringHelper.isNullOrEmpty(search.getContainingName())) {
            where.append(" AND EXISTS (SELECT 1 FROM c.LayoutInfo n WHERE n.FK_GameCard_Id = gc.Id AND n.TopLeft LIKE ? ESCAPE '\\')");
            args.add("%" + escapeLike(search.getContainingName()) + "%");
        }
        if (!StringHelper.isNullOrEmpty(search.getContainingText())) {
            where.append(" AND EXISTS (SELECT 1 FROM c.LayoutInfo n WHERE n.FK_GameCard_Id = gc.Id AND n.BottomLeft LIKE ? ESCAPE '\\')");
            args.add("%" + escapeLike(search.getContainingText()) + "%");
        }
        // The artist belongs to the printing, so different printings of one card can match
        // differently.
        if (!StringHelper.isNullOrEmpty(search.getArtist())) {
            where.append(" AND pc.Artist LIKE ? ESCAPE '\\'");
            args.add("%" + escapeLike(search.getArtist()) + "%");
        }
        // colorMatch AND requires every chosen color; anything else accepts any of them. Braces
        // are stripped, so {G} and G are the same, and C means colorless, an empty or NULL Colors.
        // Colors are uppercased in Locale.ROOT: G and U under OR give Colors LIKE %G% OR Colors
        // LIKE %U%.
        List<String> colors = search.getColor();
        if (colors != null && !colors.isEmpty()) {
            boolean and = "AND".equalsIgnoreCase(search.getColorMatch());
            where.append(" AND (");
            for (int i = 0; i < colors.size(); i++) {
                if (i > 0) where.append(and ? " AND " : " OR ");
                String color = colors.get(i).replace("{", "").replace("}", "");
                if ("C".equalsIgnoreCase(color)) {
                    where.append("IFNULL(gc.Colors, '') = ''");
                } else {
                    where.append("gc.Colors LIKE ?");
                    args.add("%" + escapeLike(color.toUpperCase(Locale.ROOT)) + "%");
                }
            }
            where.append(")");
        }
        List<String> commanderColors = search.getCommanderColor();
        if (commanderColors != null && !commanderColors.isEmpty()) {
            // the card's color identity lies within the chosen colors
            String allowed = "";
            // Each of W, U, B, R and G missing from the chosen colors must not appear in
            // ColorIdentity. Example: W and U chosen add NOT LIKE for B, R and G, so white, blue,
            // white-blue and colorless cards pass.
            for (String color : commanderColors) allowed += color.toUpperCase(Locale.ROOT);
            for (String color : new String[]{"W", "U", "B", "R", "G"}) {
                if (!allowed.contains(color)) {
                    where.append(" AND IFNULL(gc.ColorIdentity, '') NOT LIKE ?");
                    args.add("%" + color + "%");
                }
            }
        }
        // Each rarity id gets its own placeholder; an empty list adds nothing.
        List<RarityModel> rarities = search.getRarity();
        if (rarities != null && !rarities.isEmpty()) {
            where.append(" AND pc.FK_Rarity_Id IN (");
            for (int i = 0; i < rarities.size(); i++) {
                where.append(i > 0 ? ", ?" : "?");
                args.add(rarities.get(i).getId());
            }
            where.append(")");
        }
        // Each of these four filters needs both an operator and a number, and a missing one simply
        // adds nothing.
        numberFilter(where, args, "Power", search.getPower(), search.getPowerNumber());
        numberFilter(where, args, "Toughness", search.getToughness(), search.getToughnessNumber());
        numberFilter(where, args, "Loyalty", search.getLoyalty(), search.getLoyaltyNumber());
        numberFilter(where, args, "Cmc", search.getCmc(), search.getCmcNumber());
        idFilter(where, "GameCardType", "FK_CardType_Id", search.getTypeModelList());
        idFilter(where, "GameCardSuperType", "FK_CardSuperType_Id", search.getSuperTypeModelList());
        idFilter(where, "GameCardSubType", "FK_CardSubType_Id", search.getSubTypeModelList());
        // Sets are the expansion ids among the map's keys, and any one of them matches.
        if (search.getSetsList() != null && !search.getSetsList().isEmpty()) {
            where.append(" AND pc.FK_Expansion_Id IN (");
            int i = 0;
            for (Long id : search.getSetsList().keySet()) {
                where.append(i++ > 0 ? ", ?" : "?");
                args.add(id);
            }
            where.append(")");
        }
        // Entries with an empty format or a null status are skipped. The status is trimmed and its
        // spaces and hyphens become underscores, so "not legal" and "not-legal" both become
        // not_legal, compared without case.
        if (search.getLegalityModelList() != null) {
            for (Map.Entry<String, String> entry : search.getLegalityModelList().entrySet()) {
                if (StringHelper.isNullOrEmpty(entry.getKey()) || entry.getValue() == null) continue;
                where.append(" AND EXISTS (SELECT 1 FROM c.Legality lg WHERE lg.FK_GameCard_Id = gc.Id AND lg.Format = ? COLLATE NOCASE AND lg.Status = ? COLLATE NOCASE)");
                args.add(entry.getKey());
                args.add(entry.getValue().trim().replace(' ', '_').replace('-', '_'));
            }
        }
        return where.toString();
    }

    /**
     * Its aliases gc, pc and l are the ones advancedWhere writes against, so the two must change
     * together.
     */
    private static final String ADVANCED_FROM = " FROM c.GameCard gc JOIN c.PhysicalCard pc ON pc.FK_GameCard_Id = gc.Id JOIN c.Layout l ON l.FK_PhysicalCard_Id = pc.Id";

    /** One result per card: its newest matching printing. */
    public synchronized List<MtgFilterCardModel> getAdvancedSearchFilterCards(AdvSearchObject search) {
        List<MtgFilterCardModel> result = new ArrayList<>();
        List<Object> args = new ArrayList<>();
        // The WHERE clause is built first because it fills args, which are then bound in order.
        String where = advancedWhere(search, args);
        // Per game card, the subquery keeps the highest layout id among the matching rows, which
        // is what newest means here. The outer query then reads that layout's names, sorted
        // without case.
        try (Cursor cursor = query("SELECT l.Id AS LayoutId, gc.Name, gc.ManaCost, e.Name AS Expansion, pc.NumberStr FROM c.Layout l JOIN c.PhysicalCard pc ON pc.Id = l.FK_PhysicalCard_Id"
                + " JOIN c.GameCard gc ON gc.Id = pc.FK_GameCard_Id JOIN c.Expansion e ON e.Id = pc.FK_Expansion_Id"
                + " WHERE l.Id IN (SELECT MAX(l.Id)" + ADVANCED_FROM + where + " GROUP BY gc.Id) ORDER BY gc.Name COLLATE NOCASE", args.toArray())) {
            while (cursor.moveToNext()) {
                MtgFilterCardModel model = new MtgFilterCardModel();
                model.setLayoutId(lng(cursor, "LayoutId"));
                model.setCardName(str(cursor, "Name"));
                model.setManaCost(str(cursor, "ManaCost"));
                model.setExpansion(str(cursor, "Expansion"));
                model.setNumber(str(cursor, "NumberStr"));
                result.add(model);
            }
        }
        return result;
    }

    public synchronized int getAdvancedSearchResultsNumber(AdvSearchObject search) {
        List<Object> args = new ArrayList<>();
        String where = advancedWhere(search, args);
        // Uses the same FROM and WHERE as the list and counts distinct game cards, the unit the
        // list has one row for.
        return (int) queryLong(0, "SELECT COUNT(DISTINCT gc.Id)" + ADVANCED_FROM + where, args.toArray());
    }

    //endregion
    //region Folders

    /** Folder id of the "all cards" view: every folder. */
    public static final String ALL_FOLDERS_ID = null;

    /**
     * Null, empty or blank ids all mean every folder.
     */
    private static boolean isAllFolders(String folderIds) {
        return folderIds == null || folderIds.trim().isEmpty();
    }

    /** "f.FK_Folder_FriendlyId IN (?, ...)" for comma separated folder ids, or nothing for all. */
    private static String folderFilter(String folderIds, List<Object> args) {
        // Example: " a, b" gives " AND fc.FK_Folder_FriendlyId IN (?, ?)" with args a and b. The
        // caller's query must alias FolderCard as fc.
        if (isAllFolders(folderIds)) return "";
        StringBuilder sql = new StringBuilder(" AND fc.FK_Folder_FriendlyId IN (");
        String[] ids = folderIds.split(",");
        for (int i = 0; i < ids.length; i++) {
            sql.append(i > 0 ? ", ?" : "?");
            args.add(ids[i].trim());
        }
        return sql.append(")").toString();
    }

    public synchronized List<FolderLayoutModel> getFolders() {
        List<FolderLayoutModel> result = new ArrayList<>();
        // A cover id of 0 reads as no cover through NULLIF. Deleted folders are left out, and the
        // rest are sorted by OrderIndex, then name.
        try (Cursor cursor = query("SELECT f.FriendlyId, f.Name, NULLIF(f.FK_CoverCard_Id, 0) AS FK_CoverCard_Id FROM Folder f WHERE f.Deleted = 0 ORDER BY f.OrderIndex, f.Name")) {
            while (cursor.moveToNext()) {
                FolderLayoutModel model = new FolderLayoutModel();
                model.setFolderFriendlyId(str(cursor, "FriendlyId"));
                model.setName(str(cursor, "Name"));
                model.setLayoutId(lngOrNull(cursor, "FK_CoverCard_Id"));
                result.add(model);
            }
        }
        return result;
    }

    /** The "all cards" entry: every folder's cards, with the cover of the first folder. */
    public synchronized FolderLayoutModel getAllCardsFolder(String name) {
        FolderLayoutModel model = new FolderLayoutModel();
        model.setFolderFriendlyId(ALL_FOLDERS_ID);
        model.setName(name);
        // The cover of the first folder, by order, that has one. 0 means none and is stored as
        // null.
        long cover = queryLong(0, "SELECT FK_CoverCard_Id FROM Folder WHERE Deleted = 0 AND FK_CoverCard_Id > 0 ORDER BY OrderIndex LIMIT 1");
        model.setLayoutId(cover > 0 ? cover : null);
        return model;
    }

    public synchronized String newFolder(FolderModel folder) {
        // A given friendly id is kept, so a folder from elsewhere keeps its id; otherwise a new
        // UUID is made.
        String friendlyId = StringHelper.isNullOrEmpty(folder.getFriendlyId()) ? newFriendlyId() : folder.getFriendlyId();
        ContentValues values = new ContentValues();
        values.put("FriendlyId", friendlyId);
        values.put("Name", folder.getName());
        values.put("FK_CoverCard_Id", folder.getFK_CoverCard_Id());
        // Without access the folder is private.
        values.put("Access", folder.getAccess() == null ? AccessEnumServiceEnum.PrivateAccess.getIntValue() : folder.getAccess().getIntValue());
        // Without an order the folder goes last: MAX(OrderIndex) + 1, or 0 for the first folder,
        // since queryLong gives -1 on NULL.
        values.put("OrderIndex", folder.getOrder() != null ? folder.getOrder() : queryLong(-1, "SELECT MAX(OrderIndex) FROM Folder WHERE Deleted = 0") + 1);
        values.put("UpdatedAt", now());
        values.put("Deleted", 0);
        // A row whose friendly id conflicts is replaced rather than failing.
        db.insertWithOnConflict("Folder", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        queueSync(ENTITY_FOLDER, friendlyId);
        return friendlyId;
    }

    /** Renames the folder and sets its cover. Returns false when there is no such folder. */
    public synchronized boolean editFolder(FolderLayoutModel folder) {
        ContentValues values = new ContentValues();
        values.put("Name", folder.getName());
        // A null layout id keeps the old cover.
        if (folder.getLayoutId() != null) values.put("FK_CoverCard_Id", folder.getLayoutId());
        values.put("UpdatedAt", now());
        // Deleted folders are not touched and give false.
        boolean updated = db.update("Folder", values, "FriendlyId = ? AND Deleted = 0", new String[]{folder.getFolderFriendlyId()}) > 0;
        if (updated) queueSync(ENTITY_FOLDER, folder.getFolderFriendlyId());
        return updated;
    }

    public synchronized void updateFolderCoverCard(long layoutId, String folderFriendlyId) {
        updateCover("Folder", ENTITY_FOLDER, layoutId, folderFriendlyId);
    }

    /**
     * The sync entry is queued only when a row changed.
     */
    private void updateCover(String table, String entity, long layoutId, String friendlyId) {
        ContentValues values = new ContentValues();
        values.put("FK_CoverCard_Id", layoutId);
        values.put("UpdatedAt", now());
        if (db.update(table, values, "FriendlyId = ?", new String[]{friendlyId}) > 0) {
            queueSync(entity, friendlyId);
        }
    }

    /** Deletes the folder and its cards (kept as deleted until the sync has sent them). */
    public synchronized void deleteFolder(String folderFriendlyId) {
        // One transaction marks the folder and its cards together. Each card and the folder go
        // into the sync queue separately.
        db.beginTransaction();
        try {
            List<String> cards = friendlyIds("SELECT FriendlyId FROM FolderCard WHERE FK_Folder_FriendlyId = ? AND Deleted = 0", folderFriendlyId);
            for (String card : cards) {
                markDeleted("FolderCard", ENTITY_FOLDER_CARD, card);
            }
            markDeleted("Folder", ENTITY_FOLDER, folderFriendlyId);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Collected into a list first, so the cursor is closed before the caller changes those rows.
     */
    private List<String> friendlyIds(String sql, Object... args) {
        List<String> result = new ArrayList<>();
        try (Cursor cursor = query(sql, args)) {
            while (cursor.moveToNext()) result.add(cursor.getString(0));
        }
        return result;
    }

    /**
     * Only a row not yet deleted changes, so deleting twice queues one entry. The row stays with
     * Deleted 1 until getDataToSync removes it on the server's answer.
     */
    private boolean markDeleted(String table, String entity, String friendlyId) {
        ContentValues values = new ContentValues();
        values.put("Deleted", 1);
        values.put("UpdatedAt", now());
        boolean updated = db.update(table, values, "FriendlyId = ? AND Deleted = 0", new String[]{friendlyId}) > 0;
        if (updated) queueSync(entity, friendlyId);
        return updated;
    }

    /**
     * Moves an item of the ordered list to toPosition and stores the resulting order of every item.
     */
    private void updateOrder(String table, String entity, List<String> orderedIds, String movedId, int toPosition) {
        // Example: ids A, null, B, C with C moved to 1. Removal gives A, null, B; insertion gives
        // A, C, null, B; so A gets 0, C 1 and B 3, and the null entry is skipped but keeps its
        // slot. toPosition is clamped to 0..size.
        List<String> ids = new ArrayList<>(orderedIds);
        ids.remove(movedId);
        ids.add(Math.max(0, Math.min(toPosition, ids.size())), movedId);
        db.beginTransaction();
        try {
            for (int i = 0; i < ids.size(); i++) {
                if (StringHelper.isNullOrEmpty(ids.get(i))) continue;
                ContentValues values = new ContentValues();
                values.put("OrderIndex", i);
                values.put("UpdatedAt", now());
                // Only rows whose index actually changes are updated and queued.
                if (db.update(table, values, "FriendlyId = ? AND (OrderIndex IS NULL OR OrderIndex != ?)", new String[]{ids.get(i), String.valueOf(i)}) > 0) {
                    queueSync(entity, ids.get(i));
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The positions count every entry of the list, the "all cards" entry too (it is not stored).
     */
    public synchronized void updateFolderOrder(List<FolderLayoutModel> folders, FolderLayoutModel moved, int toPosition) {
        // Ids are copied in the order shown, and updateOrder removes and reinserts the moved id.
        List<String> ids = new ArrayList<>();
        for (FolderLayoutModel folder : folders) {
            ids.add(folder.getFolderFriendlyId() == null ? ALL_FOLDERS_ID : folder.getFolderFriendlyId());
        }
        updateOrder("Folder", ENTITY_FOLDER, ids, moved.getFolderFriendlyId(), toPosition);
    }

    //endregion
    //region Folder cards

    private static final String CARD_COLUMNS = "l.Id AS LayoutId, l.FK_LayoutInfo_Id AS LayoutInfoId, pc.FK_Rarity_Id AS RarityId, (SELECT r.Code FROM c.Rarity r WHERE r.Id = pc.FK_Rarity_Id) AS RarityCode, e.Code AS ExpansionCode, e.Name AS ExpansionName, pc.NumberStr,"
            + " IFNULL(li.TopLeft, gc.Name) AS CardName, IFNULL(li.TopRight, gc.ManaCost) AS ManaCost, li.MiddleLeft AS ExtendedType, lang.Code AS LanguageCode";

    /** Joins the printing (pc), its layout (l), expansion (e), card (gc), the chosen language (lang) and its text (li) to a user row x. */
    private static String cardJoins(String alias) {
        // The text is in the row's own language when there is one, else in language id 1: ordering
        // by FK_Language_Id = 1 puts false first. A row in language 3 with text in 3 and in 1 gets
        // language 3's text. The LEFT JOINs keep rows with no language or text, and CARD_COLUMNS
        // then takes the name from GameCard.
        return " JOIN c.PhysicalCard pc ON pc.Id = " + alias + ".FK_PhysicalCard_Id JOIN c.Layout l ON l.FK_PhysicalCard_Id = pc.Id"
                + " JOIN c.Expansion e ON e.Id = pc.FK_Expansion_Id JOIN c.GameCard gc ON gc.Id = pc.FK_GameCard_Id"
                + " LEFT JOIN c.Language lang ON lang.Id = " + alias + ".FK_Language_Id"
                + " LEFT JOIN c.LayoutInfo li ON li.Id = (SELECT li2.Id FROM c.LayoutInfo li2 WHERE li2.FK_GameCard_Id = gc.Id AND li2.FK_Language_Id IN (" + alias + ".FK_Language_Id, 1) ORDER BY li2.FK_Language_Id = 1 LIMIT 1)";
    }

    /**
     * The field is matched exactly after a trailing ASC or DESC, in any case, is stripped; an
     * unknown or null field sorts by name. Example: priceBought DESC gives PriceBought DESC,
     * CardName. Only these fixed strings reach the SQL.
     */
    private static String folderCardOrder(String order) {
        String direction = order != null && order.trim().toUpperCase(Locale.ROOT).endsWith("DESC") ? " DESC" : " ASC";
        String field = order == null ? "" : order.trim().replaceAll("(?i)\\s*(ASC|DESC)$", "");
        switch (field) {
            case "MIDDLELEFT":
                return "ExtendedType" + direction + ", CardName";
            case "expansion_code":
                return "ExpansionCode" + direction + ", CardName";
            case "priceBought":
                return "PriceBought" + direction + ", CardName";
            case "dateBought":
                return "DateBought" + direction + ", CardName";
            default:
                return "CardName COLLATE NOCASE" + direction;
        }
    }

    /**
     * Reads the folder card columns plus CARD_COLUMNS. Grouped rows get the card id "layout-" plus
     * the layout id, instead of the folder card id.
     */
    private FolderCardLayoutModel folderCardLayout(Cursor cursor, boolean grouped) {
        FolderCardLayoutModel model = new FolderCardLayoutModel();
        model.setName(str(cursor, "CardName"));
        model.setManaCost(str(cursor, "ManaCost"));
        model.setExtendedType(str(cursor, "ExtendedType"));
        model.setLayoutId(lng(cursor, "LayoutId"));
        model.setLayoutInfoId(lng(cursor, "LayoutInfoId"));
        model.setPhysicalCardId(lng(cursor, "FK_PhysicalCard_Id"));
        model.setGameCardId(lng(cursor, "FK_GameCard_Id"));
        model.setRarityId(lng(cursor, "RarityId"));
        model.setPrintingId(lng(cursor, "FK_Printing_Id"));
        model.setAltered(integer(cursor, "Altered") == 1);
        model.setQuantity(integer(cursor, "Quantity"));
        model.setTradeQuantity(integer(cursor, "TradeQuantity"));
        model.setFolderCardFriendlyId(str(cursor, "FriendlyId"));
        model.setCardFriendlyId(grouped ? "layout-" + lng(cursor, "LayoutId") : str(cursor, "FriendlyId"));
        model.setExpansionIcon(expansionIcon(str(cursor, "ExpansionCode"), str(cursor, "RarityCode")));
        model.setFolderFriendlyId(str(cursor, "FK_Folder_FriendlyId"));
        model.setFolderName(str(cursor, "FolderName"));
        model.setLanguageId(lngOrNull(cursor, "FK_Language_Id"));
        model.setLanguageCode(str(cursor, "LanguageCode"));
        // PriceBought is stored in cents, so 250 becomes 2.50.
        model.setPriceBought(integer(cursor, "PriceBought") / 100f);
        model.setDateBought(integer(cursor, "DateBought"));
        int condition = integer(cursor, "Condition");
        // A condition of 0 or NULL gives no condition.
        model.setCondition(condition > 0 ? ConditionEnumAppEnum.fromValue(condition) : null);
        // Prices come from the selected provider; the layout, expansion name and number are copied
        // in alongside them.
        PriceModel prices = priceModel(lng(cursor, "FK_PhysicalCard_Id"));
        prices.setLayoutId(lng(cursor, "LayoutId"));
        prices.setExpansionName(str(cursor, "ExpansionName"));
        prices.setNumberstr(str(cursor, "NumberStr"));
        model.setPrices(prices);
        // Printing 2 is valued at the foil price and any other printing at the normal price.
        // Example: bought for 250 cents and now 4.00 gives a win of 1.50 and 60 percent; a
        // purchase price of 0 gives 0 percent.
        float current = lng(cursor, "FK_Printing_Id") == 2 ? getBothCardMarketPrices(lng(cursor, "FK_PhysicalCard_Id"))[1] : getBothCardMarketPrices(lng(cursor, "FK_PhysicalCard_Id"))[0];
        float bought = integer(cursor, "PriceBought") / 100f;
        model.setWinValue(current - bought);
        model.setWinPercentage(bought > 0 ? (current - bought) * 100f / bought : 0f);
        return model;
    }

    /**
     * The cards of the folders (comma separated ids, empty for every folder) whose name contains
     * filterText. Grouped, each card (layout info) is one row with the quantities added up (its
     * folder card fields are those of the first copy); expand it with getExpandedCardsInFolder.
     */
    public synchronized List<FolderCardLayoutModel> getCardsInFolder(String folderIds, String filterText, boolean grouped, String order) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT fc.FriendlyId, fc.FK_Folder_FriendlyId, f.Name AS FolderName, fc.FK_PhysicalCard_Id, fc.FK_GameCard_Id, fc.FK_Printing_Id, fc.Condition, fc.FK_Language_Id, fc.Altered,");
        // Grouped rows add up quantity and trade quantity and take the lowest price and date
        // bought; the other fc columns come from one of the grouped rows.
        sql.append(grouped ? " SUM(fc.Quantity) AS Quantity, SUM(fc.TradeQuantity) AS TradeQuantity, MIN(fc.PriceBought) AS PriceBought, MIN(fc.DateBought) AS DateBought, "
                : " fc.Quantity, fc.TradeQuantity, fc.PriceBought, fc.DateBought, ");
        sql.append(CARD_COLUMNS).append(" FROM FolderCard fc JOIN Folder f ON f.FriendlyId = fc.FK_Folder_FriendlyId").append(cardJoins("fc"));
        // Both the folder card and its folder must be live. The folder filter's arguments are
        // added here, before the name filter's.
        sql.append(" WHERE fc.Deleted = 0 AND f.Deleted = 0").append(folderFilter(folderIds, args));
        if (!StringHelper.isNullOrEmpty(filterText)) {
            sql.append(" AND EXISTS (SELECT 1 FROM c.LayoutInfo n WHERE n.FK_GameCard_Id = gc.Id AND n.TopLeft LIKE ? ESCAPE '\\')");
            args.add("%" + escapeLike(filterText) + "%");
        }
        // Grouping by layout info gives one row per card text across printings and folders.
        if (grouped) sql.append(" GROUP BY l.FK_LayoutInfo_Id");
        sql.append(" ORDER BY ").append(folderCardOrder(order));
        List<FolderCardLayoutModel> result = new ArrayList<>();
        try (Cursor cursor = query(sql.toString(), args.toArray())) {
            while (cursor.moveToNext()) result.add(folderCardLayout(cursor, grouped));
        }
        return result;
    }

    /** Every copy of the card grouped under layoutInfoId in the folders, one row per folder card. */
    public synchronized List<FolderCardLayoutModel> getExpandedCardsInFolder(String folderIds, long layoutInfoId) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT fc.*, f.Name AS FolderName, ").append(CARD_COLUMNS)
                .append(" FROM FolderCard fc JOIN Folder f ON f.FriendlyId = fc.FK_Folder_FriendlyId").append(cardJoins("fc"))
                .append(" WHERE fc.Deleted = 0 AND f.Deleted = 0 AND l.FK_LayoutInfo_Id = ?");
        // layoutInfoId is added before the folder ids, matching the placeholder order.
        args.add(layoutInfoId);
        // Sorted by folder order, then by insertion order within each folder.
        sql.append(folderFilter(folderIds, args)).append(" ORDER BY f.OrderIndex, fc.rowid");
        List<FolderCardLayoutModel> result = new ArrayList<>();
        try (Cursor cursor = query(sql.toString(), args.toArray())) {
            while (cursor.moveToNext()) result.add(folderCardLayout(cursor, false));
        }
        return result;
    }

    /** Folder cards offered for trade (trade quantity above 0) whose name contains query. */
    public synchronized List<FolderCardLayoutModel> getCardsInTradeList(String queryText) {
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT fc.*, f.Name AS FolderName, ").append(CARD_COLUMNS)
                .append(" FROM FolderCard fc JOIN Folder f ON f.FriendlyId = fc.FK_Folder_FriendlyId").append(cardJoins("fc"))
                .append(" WHERE fc.Deleted = 0 AND f.Deleted = 0 AND fc.TradeQuantity > 0");
        if (!StringHelper.isNullOrEmpty(queryText)) {
            sql.append(" AND EXISTS (SELECT 1 FROM c.LayoutInfo n WHERE n.FK_GameCard_Id = gc.Id AND n.TopLeft LIKE ? ESCAPE '\\')");
            args.add("%" + escapeLike(queryText) + "%");
        }
        sql.append(" ORDER BY CardName COLLATE NOCASE");
        List<FolderCardLayoutModel> result = new ArrayList<>();
        try (Cursor cursor = query(sql.toString(), args.toArray())) {
            while (cursor.moveToNext()) result.add(folderCardLayout(cursor, false));
        }
        return result;
    }

    /**
     * Fills defaults for missing fields: the game card looked up from the printing, printing 1,
     * language 1 and condition NearMint. The trade quantity is capped at the quantity, so 5 for
     * trade with 3 owned stores 3.
     */
    private ContentValues folderCardValues(FolderCardModel card) {
        ContentValues values = new ContentValues();
        values.put("FK_Folder_FriendlyId", card.getFK_Folder_FriendlyId());
        values.put("FK_PhysicalCard_Id", card.getFK_PhysicalCard_Id());
        values.put("FK_GameCard_Id", card.getFK_GameCard_Id() != 0 ? card.getFK_GameCard_Id() : queryLong(0, "SELECT FK_GameCard_Id FROM c.PhysicalCard WHERE Id = ?", card.getFK_PhysicalCard_Id()));
        values.put("FK_Printing_Id", card.getFK_Printing_Id() != 0 ? card.getFK_Printing_Id() : 1);
        values.put("Condition", card.getCondition() == null ? ConditionEnumServiceEnum.NearMint.getIntValue() : card.getCondition().getIntValue());
        values.put("FK_Language_Id", card.getFK_Language_Id() != 0 ? card.getFK_Language_Id() : 1);
        values.put("Altered", card.getAltered() != null && card.getAltered() ? 1 : 0);
        values.put("Quantity", card.getQuantity());
        values.put("TradeQuantity", Math.min(card.getTradeQuantity(), card.getQuantity()));
        values.put("PriceBought", card.getPriceBought());
        values.put("DateBought", card.getDateBought());
        values.put("UpdatedAt", now());
        return values;
    }

    /**
     * Adds the card to its folder. A copy with the same printing, finish, language, condition and
     * alteration already there gets the quantity added; a card with a known friendly id is updated.
     * Returns the folder card's friendly id.
     */
    public synchronized String newFolderCard(FolderCardModel card) {
        // A friendly id that names a live folder card turns the call into updateFolderCard.
        if (!StringHelper.isNullOrEmpty(card.getFriendlyId()) && queryLong(0, "SELECT COUNT(*) FROM FolderCard WHERE FriendlyId = ? AND Deleted = 0", card.getFriendlyId()) > 0) {
            updateFolderCard(card);
            return card.getFriendlyId();
        }
        ContentValues values = folderCardValues(card);
        // The merge key uses the defaulted values from folderCardValues, so a card with no
        // language matches copies stored with language 1.
        String existing = queryString("SELECT FriendlyId FROM FolderCard WHERE Deleted = 0 AND FK_Folder_FriendlyId = ? AND FK_PhysicalCard_Id = ? AND FK_Printing_Id = ? AND FK_Language_Id = ? AND Condition = ? AND Altered = ?",
                values.getAsString("FK_Folder_FriendlyId"), values.getAsLong("FK_PhysicalCard_Id"), values.getAsLong("FK_Printing_Id"), values.getAsLong("FK_Language_Id"), values.getAsInteger("Condition"), values.getAsInteger("Altered"));
        if (existing != null) {
            // SQLite evaluates the right side with the old values, so Quantity here is the old
            // quantity. Example: stored 2 with 1 for trade, adding 3 with 4 for trade, gives 5 and
            // MIN(5, 5) = 5.
            db.execSQL("UPDATE FolderCard SET Quantity = Quantity + ?, TradeQuantity = MIN(Quantity + ?, TradeQuantity + ?), UpdatedAt = ? WHERE FriendlyId = ?",
                    new Object[]{card.getQuantity(), card.getQuantity(), card.getTradeQuantity(), now(), existing});
            queueSync(ENTITY_FOLDER_CARD, existing);
            return existing;
        }
        String friendlyId = StringHelper.isNullOrEmpty(card.getFriendlyId()) ? newFriendlyId() : card.getFriendlyId();
        values.put("FriendlyId", friendlyId);
        values.put("Deleted", 0);
        db.insertWithOnConflict("FolderCard", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        queueSync(ENTITY_FOLDER_CARD, friendlyId);
        return friendlyId;
    }

    /** Updates every field of the folder card (moving it when the folder changes). */
    public synchronized boolean updateFolderCard(FolderCardModel card) {
        ContentValues values = folderCardValues(card);
        // An empty folder id leaves the card in its folder; the other defaults of folderCardValues
        // still apply.
        if (StringHelper.isNullOrEmpty(card.getFK_Folder_FriendlyId())) values.remove("FK_Folder_FriendlyId");
        // Deleted cards are not updated and give false.
        boolean updated = db.update("FolderCard", values, "FriendlyId = ? AND Deleted = 0", new String[]{card.getFriendlyId()}) > 0;
        if (updated) queueSync(ENTITY_FOLDER_CARD, card.getFriendlyId());
        return updated;
    }

    /** Moves the folder cards to another folder. */
    public synchronized void moveFolderCards(List<String> folderCardIds, String folderFriendlyId) {
        // No transaction: each card is updated and queued on its own, and ids of missing or
        // deleted cards are passed over.
        for (String id : folderCardIds) {
            ContentValues values = new ContentValues();
            values.put("FK_Folder_FriendlyId", folderFriendlyId);
            values.put("UpdatedAt", now());
            if (db.update("FolderCard", values, "FriendlyId = ? AND Deleted = 0", new String[]{id}) > 0) {
                queueSync(ENTITY_FOLDER_CARD, id);
            }
        }
    }

    /** A quantity of 0 or less deletes the card; the trade quantity never exceeds the quantity. */
    public synchronized void updateFolderCardQuantity(int quantity, int tradeQuantity, String folderCardFriendlyId) {
        if (quantity <= 0) {
            deleteFolderCard(folderCardFriendlyId);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("Quantity", quantity);
        // The trade quantity is clamped to 0..quantity, so 4 with quantity 2 stores 2.
        values.put("TradeQuantity", Math.max(0, Math.min(tradeQuantity, quantity)));
        values.put("UpdatedAt", now());
        if (db.update("FolderCard", values, "FriendlyId = ? AND Deleted = 0", new String[]{folderCardFriendlyId}) > 0) {
            queueSync(ENTITY_FOLDER_CARD, folderCardFriendlyId);
        }
    }

    /** Sets the trade quantity of the folder cards (comma separated ids), at most their quantity. */
    public synchronized void updateFolderCardTradeQuantity(String folderCardIds, int tradeQuantity) {
        if (StringHelper.isNullOrEmpty(folderCardIds)) return;
        // Each id is clamped against its own row's quantity in SQL. The sync entry is queued even
        // when no live row matched, and sendDataToSync later drops an entry whose row is missing.
        for (String id : folderCardIds.split(",")) {
            String friendlyId = id.trim();
            db.execSQL("UPDATE FolderCard SET TradeQuantity = MAX(0, MIN(?, Quantity)), UpdatedAt = ? WHERE FriendlyId = ? AND Deleted = 0", new Object[]{tradeQuantity, now(), friendlyId});
            queueSync(ENTITY_FOLDER_CARD, friendlyId);
        }
    }

    public synchronized void deleteFolderCard(String folderCardFriendlyId) {
        markDeleted("FolderCard", ENTITY_FOLDER_CARD, folderCardFriendlyId);
    }

    /** Takes the folder cards off the trade list (the cards stay in their folders). */
    public synchronized void deleteTradeCards(List<String> folderCardIds) {
        for (String id : folderCardIds) {
            // Each id is passed as a one-item comma list, setting its trade quantity to 0.
            updateFolderCardTradeQuantity(id, 0);
        }
    }

    /** Export text of a folder (empty id: every folder): "quantity name (set) number" lines. */
    public synchronized String getFolderExport(String folderId) {
        // args is filled by folderFilter while the SQL text is built, so it is ready when query
        // binds it. There is one line per printing and finish, with quantities added across
        // folders; printing 2 gets " *F*", as in "3 Card Name (XYZ) 12 *F*".
        List<Object> args = new ArrayList<>();
        StringBuilder text = new StringBuilder();
        try (Cursor cursor = query("SELECT SUM(fc.Quantity) AS Quantity, gc.Name AS CardName, e.Code AS ExpansionCode, pc.NumberStr, MAX(fc.FK_Printing_Id) AS Printing"
                + " FROM FolderCard fc JOIN Folder f ON f.FriendlyId = fc.FK_Folder_FriendlyId JOIN c.PhysicalCard pc ON pc.Id = fc.FK_PhysicalCard_Id"
                + " JOIN c.GameCard gc ON gc.Id = pc.FK_GameCard_Id JOIN c.Expansion e ON e.Id = pc.FK_Expansion_Id"
                + " WHERE fc.Deleted = 0 AND f.Deleted = 0" + folderFilter(folderId, args)
                + " GROUP BY pc.Id, fc.FK_Printing_Id ORDER BY gc.Name, e.Code", args.toArray())) {
            while (cursor.moveToNext()) {
                text.append(integer(cursor, "Quantity")).append(' ').append(str(cursor, "CardName"))
                        .append(" (").append(str(cursor, "ExpansionCode")).append(") ").append(str(cursor, "NumberStr"))
                        .append(integer(cursor, "Printing") == 2 ? " *F*" : "").append('\n');
            }
        }
        return text.toString();
    }

    //endregion
    //region Decks

    public synchronized List<DeckLayoutModel> getDecks() {
        List<DeckLayoutModel> result = new ArrayList<>();
        // Decks carry their id in the model's folder friendly id field. A cover id of 0 reads as
        // none.
        try (Cursor cursor = query("SELECT d.FriendlyId, d.Name, NULLIF(d.FK_CoverCard_Id, 0) AS FK_CoverCard_Id FROM Deck d WHERE d.Deleted = 0 ORDER BY d.OrderIndex, d.Name")) {
            while (cursor.moveToNext()) {
                DeckLayoutModel model = new DeckLayoutModel();
                model.setFolderFriendlyId(str(cursor, "FriendlyId"));
                model.setName(str(cursor, "Name"));
                model.setLayoutId(lngOrNull(cursor, "FK_CoverCard_Id"));
                result.add(model);
            }
        }
        return result;
    }

    public synchronized String newDeck(DeckModel deck) {
        // Friendly id, access and order follow the same rules as newFolder.
        String friendlyId = StringHelper.isNullOrEmpty(deck.getFriendlyId()) ? newFriendlyId() : deck.getFriendlyId();
        ContentValues values = new ContentValues();
        values.put("FriendlyId", friendlyId);
        values.put("Name", deck.getName());
        values.put("FK_CoverCard_Id", deck.getFK_CoverCard_Id());
        values.put("Access", deck.getAccess() == null ? AccessEnumServiceEnum.PrivateAccess.getIntValue() : deck.getAccess().getIntValue());
        // Without a type the deck is General.
        values.put("Type", deck.getType() == null ? DeckTypeEnumServiceEnum.General.getIntValue() : deck.getType().getIntValue());
        values.put("OrderIndex", deck.getOrder() != null ? deck.getOrder() : queryLong(-1, "SELECT MAX(OrderIndex) FROM Deck WHERE Deleted = 0") + 1);
        values.put("UpdatedAt", now());
        values.put("Deleted", 0);
        db.insertWithOnConflict("Deck", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        queueSync(ENTITY_DECK, friendlyId);
        // Cards are added after the deck row exists, each pointed at this deck and merged by
        // addDeckCardOrUpdateQuantity, so duplicates in the list add up.
        if (deck.getCards() != null) {
            for (DeckCardModel card : deck.getCards()) {
                card.setFK_Deck_FriendlyId(friendlyId);
                addDeckCardOrUpdateQuantity(card);
            }
        }
        return friendlyId;
    }

    public synchronized boolean editDeck(DeckLayoutModel deck) {
        ContentValues values = new ContentValues();
        values.put("Name", deck.getName());
        // A null layout id keeps the old cover; deleted decks are not touched and give false.
        if (deck.getLayoutId() != null) values.put("FK_CoverCard_Id", deck.getLayoutId());
        values.put("UpdatedAt", now());
        boolean updated = db.update("Deck", values, "FriendlyId = ? AND Deleted = 0", new String[]{deck.getFolderFriendlyId()}) > 0;
        if (updated) queueSync(ENTITY_DECK, deck.getFolderFriendlyId());
        return updated;
    }

    public synchronized void updateDeckCoverCard(long layoutId, String deckFriendlyId) {
        updateCover("Deck", ENTITY_DECK, layoutId, deckFriendlyId);
    }

    public synchronized void deleteDeck(String deckFriendlyId) {
        db.beginTransaction();
        try {
            // The cards and the deck are marked deleted in one transaction, as deleteFolder does.
            for (String card : friendlyIds("SELECT FriendlyId FROM DeckCard WHERE FK_Deck_FriendlyId = ? AND Deleted = 0", deckFriendlyId)) {
                markDeleted("DeckCard", ENTITY_DECK_CARD, card);
            }
            markDeleted("Deck", ENTITY_DECK, deckFriendlyId);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public synchronized void updateDeckOrder(List<DeckLayoutModel> decks, DeckLayoutModel moved, int toPosition) {
        List<String> ids = new ArrayList<>();
        for (DeckLayoutModel deck : decks) {
            // Entries without an id are left out, so unlike in updateFolderOrder the positions
            // count decks only.
            if (!StringHelper.isNullOrEmpty(deck.getFolderFriendlyId())) ids.add(deck.getFolderFriendlyId());
        }
        updateOrder("Deck", ENTITY_DECK, ids, moved.getFolderFriendlyId(), toPosition);
    }

    private ContentValues deckCardValues(DeckCardModel card) {
        ContentValues values = new ContentValues();
        // A missing game card comes from the given layout. A missing layout then becomes the game
        // card's highest layout id. With both 0, the row stores 0 for both.
        long layoutId = card.getFK_Layout_Id();
        long gameCardId = card.getFK_GameCard_Id() != 0 ? card.getFK_GameCard_Id() : getGameCardIdFromLayoutID(layoutId);
        if (layoutId == 0) {
            layoutId = queryLong(0, "SELECT MAX(Id) FROM c.Layout WHERE FK_GameCard_Id = ?", gameCardId);
        }
        values.put("FK_Deck_FriendlyId", card.getFK_Deck_FriendlyId());
        values.put("FK_GameCard_Id", gameCardId);
        values.put("FK_Layout_Id", layoutId);
        values.put("Quantity", card.getQuantity());
        values.put("TopLeft", card.getTopLeft());
        values.put("TopRight", card.getTopRight());
        // Without a type the card goes to the main deck.
        values.put("Type", card.getType() == null ? DeckCardTypeEnumServiceEnum.Main.getIntValue() : card.getType().getIntValue());
        values.put("UpdatedAt", now());
        return values;
    }

    /**
     * Adds the card to the deck part (main, sideboard, extra) given by its type; when the deck part
     * already has the card its quantity grows instead. Returns the deck card's friendly id.
     */
    public synchronized String addDeckCardOrUpdateQuantity(DeckCardModel card) {
        // The merge key is deck, game card and type, so another printing of the same card in the
        // same part adds to the existing row, which keeps its layout. The amount added is at least
        // 1.
        ContentValues values = deckCardValues(card);
        String existing = queryString("SELECT FriendlyId FROM DeckCard WHERE Deleted = 0 AND FK_Deck_FriendlyId = ? AND FK_GameCard_Id = ? AND Type = ?",
                values.getAsString("FK_Deck_FriendlyId"), values.getAsLong("FK_GameCard_Id"), values.getAsInteger("Type"));
        if (existing != null) {
            db.execSQL("UPDATE DeckCard SET Quantity = Quantity + ?, UpdatedAt = ? WHERE FriendlyId = ?", new Object[]{Math.max(card.getQuantity(), 1), now(), existing});
            queueSync(ENTITY_DECK_CARD, existing);
            return existing;
        }
        return insertDeckCard(card, values);
    }

    private String insertDeckCard(DeckCardModel card, ContentValues values) {
        String friendlyId = StringHelper.isNullOrEmpty(card.getFriendlyId()) ? newFriendlyId() : card.getFriendlyId();
        values.put("FriendlyId", friendlyId);
        // A quantity of 0 or less is stored as 1.
        if (values.getAsInteger("Quantity") <= 0) values.put("Quantity", 1);
        values.put("Deleted", 0);
        db.insertWithOnConflict("DeckCard", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        queueSync(ENTITY_DECK_CARD, friendlyId);
        return friendlyId;
    }

    /** Adds the card as a new row of its deck part. */
    public synchronized String newDeckCard(DeckCardModel card) {
        // No merge here, unlike addDeckCardOrUpdateQuantity, so a second row for the same card can
        // arise.
        return insertDeckCard(card, deckCardValues(card));
    }

    public synchronized boolean updateDeckCard(DeckCardModel card) {
        ContentValues values = deckCardValues(card);
        // An empty deck id keeps the card in its deck.
        if (StringHelper.isNullOrEmpty(card.getFK_Deck_FriendlyId())) values.remove("FK_Deck_FriendlyId");
        boolean updated = db.update("DeckCard", values, "FriendlyId = ? AND Deleted = 0", new String[]{card.getFriendlyId()}) > 0;
        if (updated) queueSync(ENTITY_DECK_CARD, card.getFriendlyId());
        return updated;
    }

    /** A quantity of 0 or less takes the card out of the deck. */
    public synchronized void updateDeckCardQuantity(int quantity, String deckCardFriendlyId) {
        if (quantity <= 0) {
            deleteDeckCard(deckCardFriendlyId);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("Quantity", quantity);
        values.put("UpdatedAt", now());
        if (db.update("DeckCard", values, "FriendlyId = ? AND Deleted = 0", new String[]{deckCardFriendlyId}) > 0) {
            queueSync(ENTITY_DECK_CARD, deckCardFriendlyId);
        }
    }

    public synchronized void deleteDeckCard(String deckCardFriendlyId) {
        markDeleted("DeckCard", ENTITY_DECK_CARD, deckCardFriendlyId);
    }

    /**
     * The cards of one part of the deck whose name contains queryText, grouped by their card type
     * (the section headers), then by name.
     */
    public synchronized List<DeckCardLayoutModel> getCardsInDeck(String deckFriendlyId, String queryText, DeckCardTypeEnumServiceEnum type) {
        // The language code, deck, type and name pattern are bound in the order their placeholders
        // appear. CardType is the name of the card type with the lowest id, or empty when there is
        // none, and rows sort by it first. type must not be null.
        List<Object> args = new ArrayList<>();
        StringBuilder sql = new StringBuilder("SELECT dc.FriendlyId, dc.FK_Layout_Id, dc.Quantity, IFNULL(li.TopLeft, gc.Name) AS CardName, IFNULL(li.TopRight, gc.ManaCost) AS ManaCost, li.MiddleLeft AS ExtendedType,"
                + " IFNULL((SELECT ct.Name FROM c.GameCardType gct JOIN c.CardType ct ON ct.Id = gct.FK_CardType_Id WHERE gct.FK_GameCard_Id = gc.Id ORDER BY ct.Id LIMIT 1), '') AS CardType"
                + " FROM DeckCard dc JOIN c.GameCard gc ON gc.Id = dc.FK_GameCard_Id"
                + " LEFT JOIN c.LayoutInfo li ON li.Id = (SELECT li2.Id FROM c.LayoutInfo li2 JOIN c.Language lg2 ON lg2.Id = li2.FK_Language_Id WHERE li2.FK_GameCard_Id = gc.Id ORDER BY (lg2.Code = ?) DESC, (lg2.Code = 'en') DESC LIMIT 1)"
                + " WHERE dc.Deleted = 0 AND dc.FK_Deck_FriendlyId = ? AND dc.Type = ?");
        args.add(cardLanguage());
        args.add(deckFriendlyId);
        args.add(type.getIntValue());
        if (!StringHelper.isNullOrEmpty(queryText)) {
            sql.append(" AND EXISTS (SELECT 1 FROM c.LayoutInfo n WHERE n.FK_GameCard_Id = gc.Id AND n.TopLeft LIKE ? ESCAPE '\\')");
            args.add("%" + escapeLike(queryText) + "%");
        }
        sql.append(" ORDER BY CardType, CardName COLLATE NOCASE");
        List<DeckCardLayoutModel> result = new ArrayList<>();
        try (Cursor cursor = query(sql.toString(), args.toArray())) {
            while (cursor.moveToNext()) {
                DeckCardLayoutModel model = new DeckCardLayoutModel();
                model.setDeckCardFriendlyId(str(cursor, "FriendlyId"));
                model.setLayoutId(lng(cursor, "FK_Layout_Id"));
                model.setName(str(cursor, "CardName"));
                model.setManaCost(str(cursor, "ManaCost"));
                model.setType(str(cursor, "CardType"));
                model.setExtendedType(str(cursor, "ExtendedType"));
                model.setQuantity(integer(cursor, "Quantity"));
                result.add(model);
            }
        }
        return result;
    }

    /** Export text of a deck: the main deck, then "Sideboard" and "Extra" parts, "quantity name" lines. */
    public synchronized String getDeckExport(String deckFriendlyId) {
        StringBuilder text = new StringBuilder();
        // Parts follow the enum's declaration order and empty parts are skipped. Every part but
        // Main is preceded by a blank line and the constant's name.
        for (DeckCardTypeEnumServiceEnum type : DeckCardTypeEnumServiceEnum.values()) {
            List<DeckCardLayoutModel> cards = getCardsInDeck(deckFriendlyId, null, type);
            if (cards.isEmpty()) continue;
            if (type != DeckCardTypeEnumServiceEnum.Main) {
                text.append('\n').append(type.name()).append('\n');
            }
            for (DeckCardLayoutModel card : cards) {
                // The name comes from GameCard, not from the language text that getCardsInDeck
                // shows, at the cost of one extra query per card.
                text.append(card.getQuantity()).append(' ').append(queryString("SELECT gc.Name FROM c.Layout l JOIN c.GameCard gc ON gc.Id = l.FK_GameCard_Id WHERE l.Id = ?", card.getLayoutId())).append('\n');
            }
        }
        return text.toString();
    }

    //endregion
    //region Wish list

    private String wishListId() {
        // The default wish list row is created on first use and queued for sync; later calls only
        // check that it exists.
        if (queryLong(0, "SELECT COUNT(*) FROM WishList WHERE FriendlyId = ?", DEFAULT_WISH_LIST) == 0) {
            ContentValues values = new ContentValues();
            values.put("FriendlyId", DEFAULT_WISH_LIST);
            values.put("Name", "Wish list");
            values.put("UpdatedAt", now());
            db.insert("WishList", null, values);
            queueSync(ENTITY_WISH_LIST, DEFAULT_WISH_LIST);
        }
        return DEFAULT_WISH_LIST;
    }

    /** Adds the card to the wish list, or adds its quantity to the same wish already there. */
    public synchronized String newWishListCard(WishListCardModel card) {
        // The wish list, printing, language and condition get defaults as folder cards do, and the
        // quantity is at least 1. The defaulted values form the merge key.
        String wishList = StringHelper.isNullOrEmpty(card.getFK_WishList_FriendlyId()) ? wishListId() : card.getFK_WishList_FriendlyId();
        long printing = card.getFK_Printing_Id() == null ? 1 : card.getFK_Printing_Id();
        long language = card.getFK_Language_Id() == null ? 1 : card.getFK_Language_Id();
        int condition = card.getCondition() == null ? ConditionEnumServiceEnum.NearMint.getIntValue() : card.getCondition().getIntValue();
        int quantity = Math.max(card.getQuantity(), 1);
        String existing = queryString("SELECT FriendlyId FROM WishListCard WHERE Deleted = 0 AND FK_WishList_FriendlyId = ? AND FK_PhysicalCard_Id = ? AND FK_Printing_Id = ? AND FK_Language_Id = ? AND Condition = ?",
                wishList, card.getFK_PhysicalCard_Id(), printing, language, condition);
        if (existing != null) {
            // A matching wish adds the new amount, so 2 stored plus a request of 0 gives 3.
            db.execSQL("UPDATE WishListCard SET Quantity = Quantity + ?, UpdatedAt = ? WHERE FriendlyId = ?", new Object[]{quantity, now(), existing});
            queueSync(ENTITY_WISH_LIST_CARD, existing);
            return existing;
        }
        String friendlyId = StringHelper.isNullOrEmpty(card.getFriendlyId()) ? newFriendlyId() : card.getFriendlyId();
        ContentValues values = new ContentValues();
        values.put("FriendlyId", friendlyId);
        values.put("FK_WishList_FriendlyId", wishList);
        values.put("FK_PhysicalCard_Id", card.getFK_PhysicalCard_Id());
        // A missing game card id is looked up from the printing.
        values.put("FK_GameCard_Id", card.getFK_GameCard_Id() != 0 ? card.getFK_GameCard_Id() : queryLong(0, "SELECT FK_GameCard_Id FROM c.PhysicalCard WHERE Id = ?", card.getFK_PhysicalCard_Id()));
        values.put("FK_Printing_Id", printing);
        values.put("Condition", condition);
        values.put("FK_Language_Id", language);
        values.put("Quantity", quantity);
        values.put("UpdatedAt", now());
        values.put("Deleted", 0);
        db.insertWithOnConflict("WishListCard", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        queueSync(ENTITY_WISH_LIST_CARD, friendlyId);
        return friendlyId;
    }

    /** A quantity of 0 or less takes the card off the wish list. */
    public synchronized void updateWishListCardQuantity(String wishListCardFriendlyId, int quantity) {
        if (quantity <= 0) {
            deleteWishListCard(wishListCardFriendlyId);
            return;
        }
        ContentValues values = new ContentValues();
        values.put("Quantity", quantity);
        values.put("UpdatedAt", now());
        if (db.update("WishListCard", values, "FriendlyId = ? AND Deleted = 0", new String[]{wishListCardFriendlyId}) > 0) {
            queueSync(ENTITY_WISH_LIST_CARD, wishListCardFriendlyId);
        }
    }

    public synchronized void deleteWishListCard(String wishListCardFriendlyId) {
        markDeleted("WishListCard", ENTITY_WISH_LIST_CARD, wishListCardFriendlyId);
    }

    public synchronized void deleteWishListCards(List<String> wishListCardFriendlyIds) {
        // Each deletion is queued on its own, without a transaction.
        for (String id : wishListCardFriendlyIds) deleteWishListCard(id);
    }

    /** The wish list, filtered by card name when filters is not empty. */
    public synchronized List<WishListCardLayoutModel> getCardsInWishList(String filters) {
        List<Object> args = new ArrayList<>();
        // cardJoins runs with alias w, and the wish list row's own columns come through w.*.
        StringBuilder sql = new StringBuilder("SELECT w.*, ").append(CARD_COLUMNS).append(" FROM WishListCard w").append(cardJoins("w")).append(" WHERE w.Deleted = 0");
        if (!StringHelper.isNullOrEmpty(filters)) {
            sql.append(" AND EXISTS (SELECT 1 FROM c.LayoutInfo n WHERE n.FK_GameCard_Id = gc.Id AND n.TopLeft LIKE ? ESCAPE '\\')");
            args.add("%" + escapeLike(filters) + "%");
        }
        sql.append(" ORDER BY CardName COLLATE NOCASE");
        List<WishListCardLayoutModel> result = new ArrayList<>();
        try (Cursor cursor = query(sql.toString(), args.toArray())) {
            while (cursor.moveToNext()) {
                WishListCardLayoutModel model = new WishListCardLayoutModel();
                model.setName(str(cursor, "CardName"));
                model.setExtendedType(str(cursor, "ExtendedType"));
                model.setLayoutId(lng(cursor, "LayoutId"));
                model.setLayoutInfoId(lng(cursor, "LayoutInfoId"));
                model.setPhysicalCardId(lng(cursor, "FK_PhysicalCard_Id"));
                model.setRarityId(lng(cursor, "RarityId"));
                model.setPrintingId(lng(cursor, "FK_Printing_Id"));
                model.setQuantity(integer(cursor, "Quantity"));
                model.setWishListCardFriendlyId(str(cursor, "FriendlyId"));
                model.setExpansionIcon(expansionIcon(str(cursor, "ExpansionCode"), str(cursor, "RarityCode")));
                model.setLanguageId(lngOrNull(cursor, "FK_Language_Id"));
                model.setLanguageCode(str(cursor, "LanguageCode"));
                int condition = integer(cursor, "Condition");
                // A condition of 0 or NULL gives no condition.
                model.setCondition(condition > 0 ? ConditionEnumAppEnum.fromValue(condition) : null);
                PriceModel prices = priceModel(lng(cursor, "FK_PhysicalCard_Id"));
                prices.setLayoutId(lng(cursor, "LayoutId"));
                prices.setExpansionName(str(cursor, "ExpansionName"));
                prices.setNumberstr(str(cursor, "NumberStr"));
                model.setPrices(prices);
                result.add(model);
            }
        }
        return result;
    }

    /**
     * Where the card shown by layoutId is kept: listType "Wishlist" gives its wish list entries,
     * anything else its folder cards, every printing of the card, by folder name.
     */
    public synchronized List<DetailListCardLayoutModel> getCardsInDetailLists(long layoutId, String listType) {
        boolean wishList = "Wishlist".equalsIgnoreCase(listType);
        // Both branches look at every printing of the game card shown by layoutId and give one row
        // per layout of each kept printing. Folder rows come only from folders not marked deleted.
        String sql = wishList
                ? "SELECT wl.FriendlyId AS ListId, wl.Name AS ListName, l.Id AS LayoutId, gc.Name AS CardName, x.Quantity, lang.Code AS LanguageCode, x.Condition"
                + " FROM WishListCard x JOIN WishList wl ON wl.FriendlyId = x.FK_WishList_FriendlyId"
                : "SELECT f.FriendlyId AS ListId, f.Name AS ListName, l.Id AS LayoutId, gc.Name AS CardName, x.Quantity, lang.Code AS LanguageCode, x.Condition"
                + " FROM FolderCard x JOIN Folder f ON f.FriendlyId = x.FK_Folder_FriendlyId AND f.Deleted = 0";
        // The ListId, ListName and Quantity aliases are shared by both branches, so one mapper
        // reads either.
        sql += " JOIN c.PhysicalCard pc ON pc.Id = x.FK_PhysicalCard_Id JOIN c.Layout l ON l.FK_PhysicalCard_Id = pc.Id JOIN c.GameCard gc ON gc.Id = pc.FK_GameCard_Id"
                + " LEFT JOIN c.Language lang ON lang.Id = x.FK_Language_Id"
                + " WHERE x.Deleted = 0 AND pc.FK_GameCard_Id = (SELECT FK_GameCard_Id FROM c.Layout WHERE Id = ?) ORDER BY ListName COLLATE NOCASE, l.Id";
        List<DetailListCardLayoutModel> result = new ArrayList<>();
        try (Cursor cursor = query(sql, layoutId)) {
            while (cursor.moveToNext()) {
                DetailListCardLayoutModel model = new DetailListCardLayoutModel();
                model.setFolderFriendlyId(str(cursor, "ListId"));
                model.setFolderName(str(cursor, "ListName"));
                model.setLayoutId(lng(cursor, "LayoutId"));
                model.setName(str(cursor, "CardName"));
                model.setQuantity(integer(cursor, "Quantity"));
                model.setLanguageCode(str(cursor, "LanguageCode"));
                int condition = integer(cursor, "Condition");
                model.setCondition(condition > 0 ? ConditionEnumAppEnum.fromValue(condition) : null);
                result.add(model);
            }
        }
        return result;
    }

    //endregion
    //region Alerts

    /**
     * The alert to add or edit for the printing shown by layoutId: the existing alert of the
     * printing when there is one, else a new one; with the card's name, expansion and prices.
     */
    public synchronized AlertCardLayoutModel getAlertCardLayout(long layoutId) {
        // Null when the layout does not exist.
        try (Cursor cursor = query("SELECT l.Id AS LayoutId, l.FK_LayoutInfo_Id, pc.Id AS PhysicalCardId, gc.Name AS CardName, e.Name AS ExpansionName, e.Code AS ExpansionCode"
                + " FROM c.Layout l JOIN c.PhysicalCard pc ON pc.Id = l.FK_PhysicalCard_Id JOIN c.GameCard gc ON gc.Id = pc.FK_GameCard_Id JOIN c.Expansion e ON e.Id = pc.FK_Expansion_Id WHERE l.Id = ?", layoutId)) {
            if (!cursor.moveToFirst()) return null;
            AlertCardLayoutModel model = new AlertCardLayoutModel();
            AppAlertCardModel alert = null;
            // An existing alert is found by printing only, whatever its finish, taking the first
            // live one. Without one, a new alert defaults to printing 1 and active, and is not
            // stored yet.
            try (Cursor existing = query("SELECT * FROM AlertCard WHERE FK_PhysicalCard_Id = ? AND Deleted = 0 LIMIT 1", lng(cursor, "PhysicalCardId"))) {
                if (existing.moveToFirst()) alert = appAlertCard(existing);
            }
            if (alert == null) {
                alert = new AppAlertCardModel();
                alert.setPhysicalCard_Id(lng(cursor, "PhysicalCardId"));
                alert.setPrinting_Id(1);
                alert.setActiveStatus(ActiveStatusEnumServiceEnum.Active.getIntValue());
            }
            // The layout fields are set on both kinds of alert.
            alert.setLayout_Id(lng(cursor, "LayoutId"));
            alert.setLayoutInfoId(lng(cursor, "FK_LayoutInfo_Id"));
            model.setAppAlertCard(alert);
            model.setCardName(str(cursor, "CardName"));
            model.setExpansionName(str(cursor, "ExpansionName"));
            model.setExpansionCode(str(cursor, "ExpansionCode"));
            // Prices of the selected provider at the display indexes.
            float[] prices = getBothCardMarketPrices(lng(cursor, "PhysicalCardId"));
            model.setPriceNormal(prices[0]);
            model.setPriceFoil(prices[1]);
            return model;
        }
    }

    /**
     * FK_CardPrinting_Id is read into the printing id, and NotifiedDate stays null when it was
     * never set.
     */
    private static AppAlertCardModel appAlertCard(Cursor cursor) {
        AppAlertCardModel alert = new AppAlertCardModel();
        alert.setFriendlyId(str(cursor, "FriendlyId"));
        alert.setPhysicalCard_Id(lng(cursor, "FK_PhysicalCard_Id"));
        alert.setPrinting_Id(lng(cursor, "FK_CardPrinting_Id"));
        alert.setStartDate(integer(cursor, "StartDate"));
        alert.setLowerThreshold(integer(cursor, "LowerThreshold"));
        alert.setHigherThreshold(integer(cursor, "HigherThreshold"));
        alert.setNotifiedDate(intOrNull(cursor, "NotifiedDate"));
        alert.setActiveStatus(integer(cursor, "ActiveStatus"));
        alert.setVersion(str(cursor, "Version"));
        return alert;
    }

    /** Stores a new alert; fromSync marks one received from the server (not sent back). Returns its friendly id. */
    public synchronized String newAlertCard(AppAlertCardModel alert, boolean fromSync) {
        String friendlyId = StringHelper.isNullOrEmpty(alert.getFriendlyId()) ? newFriendlyId() : alert.getFriendlyId();
        ContentValues values = new ContentValues();
        values.put("FriendlyId", friendlyId);
        values.put("FK_PhysicalCard_Id", alert.getPhysicalCard_Id());
        // Printing 0 becomes 1, and a start date of 0 becomes now.
        values.put("FK_CardPrinting_Id", alert.getPrinting_Id() != 0 ? alert.getPrinting_Id() : 1);
        values.put("StartDate", alert.getStartDate() != 0 ? alert.getStartDate() : now());
        values.put("LowerThreshold", alert.getLowerThreshold());
        values.put("HigherThreshold", alert.getHigherThreshold());
        values.put("NotifiedDate", alert.getNotifiedDate());
        values.put("ActiveStatus", alert.getActiveStatus());
        values.put("UpdatedAt", now());
        values.put("Deleted", 0);
        db.insertWithOnConflict("AlertCard", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Alerts received from the server are stored without going back into the queue.
        if (!fromSync) queueSync(ENTITY_ALERT_CARD, friendlyId);
        return friendlyId;
    }

    /**
     * Updates the alert with that friendly id; fromSync marks a change received from the server
     * (not sent back), deleted marks it deleted.
     */
    public synchronized boolean updateAlertCard(AlertCardModel alert, boolean fromSync, boolean deleted) {
        ContentValues values = new ContentValues();
        values.put("FK_PhysicalCard_Id", alert.getFK_PhysicalCard_Id());
        values.put("FK_CardPrinting_Id", alert.getFK_CardPrinting_Id());
        values.put("StartDate", alert.getStartDate());
        values.put("LowerThreshold", alert.getLowerThreshold());
        values.put("HigherThreshold", alert.getHigherThreshold());
        values.put("NotifiedDate", alert.getNotifiedDate());
        // A null status is stored as active. The deleted argument or the alert's own Deleted flag
        // marks it deleted; otherwise Deleted is written as 0. The update matches the row whatever
        // its Deleted value.
        values.put("ActiveStatus", alert.getActiveStatus() == null ? ActiveStatusEnumServiceEnum.Active.getIntValue() : alert.getActiveStatus().getIntValue());
        values.put("Deleted", deleted || (alert.getDeleted() != null && alert.getDeleted()) ? 1 : 0);
        values.put("UpdatedAt", now());
        boolean updated = db.update("AlertCard", values, "FriendlyId = ?", new String[]{alert.getFriendlyId()}) > 0;
        // Queued only when a row changed and the change is local.
        if (updated && !fromSync) queueSync(ENTITY_ALERT_CARD, alert.getFriendlyId());
        return updated;
    }

    public synchronized void markAlertCardToBeDeleted(String alertCardFriendlyId) {
        markDeleted("AlertCard", ENTITY_ALERT_CARD, alertCardFriendlyId);
    }

    /** Counts of the active alerts watching for a rise (higher threshold) and for a fall (lower threshold). */
    public synchronized ActiveAlert getActiveAlertsCount() {
        ActiveAlert activeAlert = new ActiveAlert();
        // An alert with both thresholds above 0 counts in both numbers, and NULL thresholds count
        // as 0.
        activeAlert.setHigherThresholdCount((int) queryLong(0, "SELECT COUNT(*) FROM AlertCard WHERE Deleted = 0 AND ActiveStatus = ? AND IFNULL(HigherThreshold, 0) > 0", ActiveStatusEnumServiceEnum.Active.getIntValue()));
        activeAlert.setLowerThresholdCount((int) queryLong(0, "SELECT COUNT(*) FROM AlertCard WHERE Deleted = 0 AND ActiveStatus = ? AND IFNULL(LowerThreshold, 0) > 0", ActiveStatusEnumServiceEnum.Active.getIntValue()));
        return activeAlert;
    }

    /**
     * Parsed like folderCardOrder: fields are matched exactly, and unknown ones sort by name.
     */
    private static String alertOrder(String order) {
        String direction = order != null && order.trim().toUpperCase(Locale.ROOT).endsWith("DESC") ? " DESC" : " ASC";
        String field = order == null ? "" : order.trim().replaceAll("(?i)\\s*(ASC|DESC)$", "");
        switch (field) {
            case "ActiveStatus":
                return "a.ActiveStatus" + direction + ", CardName";
            case "HigherThreshold":
                return "a.HigherThreshold" + direction + ", CardName";
            case "LowerThreshold":
                return "a.LowerThreshold" + direction + ", CardName";
            default:
                return "CardName COLLATE NOCASE" + direction;
        }
    }

    public synchronized List<AlertCardLayoutModel> getCardsInAlertList(String order) {
        List<AlertCardLayoutModel> result = new ArrayList<>();
        // One row per layout of the alert's printing; the alert's own columns come through a.*.
        try (Cursor cursor = query("SELECT a.*, l.Id AS LayoutId, l.FK_LayoutInfo_Id, gc.Name AS CardName, e.Name AS ExpansionName, e.Code AS ExpansionCode"
                + " FROM AlertCard a JOIN c.PhysicalCard pc ON pc.Id = a.FK_PhysicalCard_Id JOIN c.Layout l ON l.FK_PhysicalCard_Id = pc.Id"
                + " JOIN c.GameCard gc ON gc.Id = pc.FK_GameCard_Id JOIN c.Expansion e ON e.Id = pc.FK_Expansion_Id"
                + " WHERE a.Deleted = 0 ORDER BY " + alertOrder(order))) {
            while (cursor.moveToNext()) {
                AlertCardLayoutModel model = new AlertCardLayoutModel();
                AppAlertCardModel alert = appAlertCard(cursor);
                alert.setLayout_Id(lng(cursor, "LayoutId"));
                alert.setLayoutInfoId(lng(cursor, "FK_LayoutInfo_Id"));
                model.setAppAlertCard(alert);
                model.setCardName(str(cursor, "CardName"));
                model.setExpansionName(str(cursor, "ExpansionName"));
                model.setExpansionCode(str(cursor, "ExpansionCode"));
                float[] prices = getBothCardMarketPrices(alert.getPhysicalCard_Id());
                model.setPriceNormal(prices[0]);
                model.setPriceFoil(prices[1]);
                result.add(model);
            }
        }
        return result;
    }

    //endregion
    //region Counts

    public synchronized ListsCountsModel getListsCounts() {
        ListsCountsModel counts = new ListsCountsModel();
        // The folder card, wish list and trade counts add up quantities, while decks and alerts
        // count rows. Cards in deleted folders are left out.
        counts.setFolderCardsCount((int) queryLong(0, "SELECT IFNULL(SUM(fc.Quantity), 0) FROM FolderCard fc JOIN Folder f ON f.FriendlyId = fc.FK_Folder_FriendlyId WHERE fc.Deleted = 0 AND f.Deleted = 0"));
        counts.setDecksCount((int) queryLong(0, "SELECT COUNT(*) FROM Deck WHERE Deleted = 0"));
        counts.setWishlistCardsCount((int) queryLong(0, "SELECT IFNULL(SUM(Quantity), 0) FROM WishListCard WHERE Deleted = 0"));
        counts.setAlertCardsCount((int) queryLong(0, "SELECT COUNT(*) FROM AlertCard WHERE Deleted = 0"));
        counts.setTradelistCardsCount((int) queryLong(0, "SELECT IFNULL(SUM(fc.TradeQuantity), 0) FROM FolderCard fc JOIN Folder f ON f.FriendlyId = fc.FK_Folder_FriendlyId WHERE fc.Deleted = 0 AND f.Deleted = 0"));
        return counts;
    }

    /** Every card the user keeps: folder cards, deck cards and wish list cards. */
    public synchronized int getTotalCardsInLists() {
        ListsCountsModel counts = getListsCounts();
        // Deck cards count by quantity, only in decks not deleted. Trade quantities are not added,
        // since they are part of the folder cards.
        return counts.getFolderCardsCount() + counts.getWishlistCardsCount()
                + (int) queryLong(0, "SELECT IFNULL(SUM(dc.Quantity), 0) FROM DeckCard dc JOIN Deck d ON d.FriendlyId = dc.FK_Deck_FriendlyId WHERE dc.Deleted = 0 AND d.Deleted = 0");
    }

    //endregion
    //region Sync queue

    private void queueSync(String entityType, String friendlyId) {
        // The row's own UpdatedAt, so the server's answer to exactly this change takes it off.
        db.execSQL("INSERT INTO SyncQueue (EntityType, FriendlyId, UpdatedAt) VALUES (?, ?, IFNULL((SELECT UpdatedAt FROM " + entityType + " WHERE FriendlyId = ?), ?))", new Object[]{entityType, friendlyId, friendlyId, now()});
    }

    /**
     * Counts rows of the queue.
     */
    public synchronized int getPendingSyncCount() {
        return (int) queryLong(0, "SELECT COUNT(*) FROM SyncQueue");
    }

    /**
     * Entity types the sync sends and accepts. Both directions skip any other type, which keeps
     * the table names put into SQL text to these eight.
     */
    private static final List<String> SYNC_TABLES = java.util.Arrays.asList(ENTITY_FOLDER, ENTITY_FOLDER_CARD, ENTITY_DECK, ENTITY_DECK_CARD,
            ENTITY_WISH_LIST, ENTITY_WISH_LIST_CARD, ENTITY_ALERT_CARD, ENTITY_PREFERENCES);

    /** JSON key of a column, as the api models name it: FK_Folder_FriendlyId -> fK_Folder_FriendlyId, OrderIndex -> order. */
    private static String jsonKey(String column) {
        // UpdatedAt becomes updatedAt, the key that sendDataToSync and getDataToSync read.
        if ("OrderIndex".equals(column)) return "order";
        return Character.toLowerCase(column.charAt(0)) + column.substring(1);
    }

    private static boolean isBooleanColumn(String column) {
        // These integer columns travel as JSON booleans, and storeEntity turns booleans back into
        // 1 or 0.
        return "Deleted".equals(column) || "Altered".equals(column);
    }

    private List<String> columns(String table) {
        List<String> result = new ArrayList<>();
        // main. limits the lookup to the user's database, so no table of the attached card or
        // prices databases is read. The table name comes from SYNC_TABLES.
        try (Cursor cursor = db.rawQuery("PRAGMA main.table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) result.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
        }
        return result;
    }

    private JSONObject rowToJson(String table, String friendlyId) throws JSONException {
        // Null when the row is gone. NULL columns are left out of the JSON; integers become longs,
        // or booleans for the boolean columns, reals become doubles, and anything else becomes a
        // string.
        try (Cursor cursor = query("SELECT * FROM " + table + " WHERE FriendlyId = ?", friendlyId)) {
            if (!cursor.moveToFirst()) return null;
            JSONObject json = new JSONObject();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String column = cursor.getColumnName(i);
                if (cursor.isNull(i)) continue;
                switch (cursor.getType(i)) {
                    case Cursor.FIELD_TYPE_INTEGER:
                        if (isBooleanColumn(column)) json.put(jsonKey(column), cursor.getInt(i) == 1);
                        else json.put(jsonKey(column), cursor.getLong(i));
                        break;
                    case Cursor.FIELD_TYPE_FLOAT:
                        json.put(jsonKey(column), cursor.getDouble(i));
                        break;
                    default:
                        json.put(jsonKey(column), cursor.getString(i));
                        break;
                }
            }
            return json;
        }
    }

    /**
     * The oldest local changes waiting to be sent, at most maxEntities of them: each entity as its
     * api model's JSON. They stay queued until the server's answer is stored with getDataToSync.
     */
    public synchronized List<SyncEntityWrapper> sendDataToSync(int maxEntities) {
        List<SyncEntityWrapper> result = new ArrayList<>();
        List<String[]> queued = new ArrayList<>();
        // Oldest first by queue id, with a negative limit taken as 0. The rows are copied out so
        // the cursor is closed before queue entries are deleted below.
        try (Cursor cursor = query("SELECT EntityType, FriendlyId, UpdatedAt FROM SyncQueue ORDER BY Id LIMIT ?", Math.max(maxEntities, 0))) {
            while (cursor.moveToNext()) queued.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2)});
        }
        for (String[] entry : queued) {
            try {
                // Unknown entity types and rows that no longer exist give null, and every queue
                // entry for them is removed, since there is nothing left to send.
                JSONObject entity = SYNC_TABLES.contains(entry[0]) ? rowToJson(entry[0], entry[1]) : null;
                if (entity == null) {
                    db.execSQL("DELETE FROM SyncQueue WHERE EntityType = ? AND FriendlyId = ?", new Object[]{entry[0], entry[1]});
                    continue;
                }
                // deleted and updatedAt come from the row's own JSON. Without updatedAt, the
                // queued stamp is used, or now when that is NULL.
                boolean deleted = entity.optBoolean("deleted", false);
                int updatedAt = entity.optInt("updatedAt", entry[2] == null ? now() : Integer.parseInt(entry[2]));
                // getDataToSync reads this stamp back from the answer's updatedAt to decide which
                // queue entries to clear.
                result.add(new SyncEntityWrapper(entry[0], entry[1], entity, deleted, updatedAt));
            } catch (JSONException e) {
                // A JSON error skips that entity, which stays queued.
                LogHelper.getInstance().error(TAG, "cannot send " + entry[0] + " " + entry[1], e);
            }
        }
        return result;
    }

    /**
     * Stores sync data. sentAnswer true: the server's answer to what sendDataToSync gave, which
     * takes those entities off the queue (deleted ones are then removed for good). false: the
     * server's changes, stored without queueing them again. Returns false when they could not be
     * stored.
     */
    public synchronized boolean getDataToSync(List syncData, boolean sentAnswer) {
        // Null data counts as stored. Items may be SyncDataModel, JSONObject, or anything whose
        // String form is a JSON object. The whole batch runs in one transaction, so any failure
        // rolls back every item and returns false.
        if (syncData == null) return true;
        db.beginTransaction();
        try {
            for (Object item : syncData) {
                SyncDataModel data = item instanceof SyncDataModel ? (SyncDataModel) item : new SyncDataModel(item instanceof JSONObject ? (JSONObject) item : new JSONObject(String.valueOf(item)));
                String table = data.getEntityType();
                String friendlyId = data.getFriendlyId();
                // Items without a type or id, or with a type outside SYNC_TABLES, are skipped.
                if (table == null || friendlyId == null || !SYNC_TABLES.contains(table)) continue;
                boolean deleted = data.getDeleted() != null && data.getDeleted();
                if (sentAnswer) {
                    // Queue entries stamped at or before the sent updatedAt are removed, while an
                    // edit made after sending has a later stamp and stays. Example: sent at 100
                    // and edited again at 105, the 105 entry remains. Without updatedAt, every
                    // entry for the entity goes.
                    long sentAt = data.getEntity() != null ? data.getEntity().optLong("updatedAt", Long.MAX_VALUE) : Long.MAX_VALUE;
                    db.execSQL("DELETE FROM SyncQueue WHERE EntityType = ? AND FriendlyId = ? AND UpdatedAt <= ?", new Object[]{table, friendlyId, sentAt});
                    if (deleted) {
                        // The row is removed for good only while it is still marked deleted.
                        db.delete(table, "FriendlyId = ? AND Deleted = 1", new String[]{friendlyId});
                    } else if (data.getEntity() != null && data.getEntity().has("version")) {
                        // The server's version string is copied into the Version column.
                        ContentValues values = new ContentValues();
                        values.put("Version", data.getEntity().optString("version"));
                        db.update(table, values, "FriendlyId = ?", new String[]{friendlyId});
                    }
                } else if (deleted) {
                    // A deletion from the server removes the row and any pending local change of
                    // it.
                    db.delete(table, "FriendlyId = ?", new String[]{friendlyId});
                    db.execSQL("DELETE FROM SyncQueue WHERE EntityType = ? AND FriendlyId = ?", new Object[]{table, friendlyId});
                } else if (data.getEntity() != null) {
                    // Any other server change overwrites the local row without being queued.
                    storeEntity(table, friendlyId, data.getEntity());
                }
            }
            db.setTransactionSuccessful();
            return true;
        } catch (JSONException | RuntimeException e) {
            LogHelper.getInstance().error(TAG, "cannot store sync data", e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    private void storeEntity(String table, String friendlyId, JSONObject entity) throws JSONException {
        ContentValues values = new ContentValues();
        // Walks the table's columns and copies each one whose JSON key is present and not null:
        // Boolean as 1 or 0, whole numbers as long, other numbers as double, the rest as text. The
        // key order, for example, fills OrderIndex.
        for (String column : columns(table)) {
            String key = jsonKey(column);
            if (!entity.has(key) || entity.isNull(key)) continue;
            Object value = entity.get(key);
            if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
            else if (value instanceof Integer || value instanceof Long) values.put(column, ((Number) value).longValue());
            else if (value instanceof Number) values.put(column, ((Number) value).doubleValue());
            else values.put(column, String.valueOf(value));
        }
        // FriendlyId is forced to the sync id and Deleted to 0. When the friendly id conflicts,
        // the row is replaced whole, so columns absent from the JSON take the table's defaults
        // rather than their old values.
        values.put("FriendlyId", friendlyId);
        values.put("Deleted", 0);
        db.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        // Preferences from the server are also handed to the app's preferences helper.
        if (ENTITY_PREFERENCES.equals(table)) {
            ManagerPreferencesHelper.getInstance().updateAppPreferences(new PreferencesModel(entity));
        }
    }

    //endregion
}
