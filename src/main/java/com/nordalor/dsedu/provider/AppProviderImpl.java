/*
 * Exposes four SQLite tables (user, audio, search, advisory) of app.db through a content provider
 * under the authority com.nordalor.dsedu.providers.app. Each of query, insert, update and delete
 * maps the URI to a table through the shared static UriMatcher and runs the operation on the
 * database that DatabaseHelper opens. Writes that change at least one row notify observers of the
 * same URI that query registers its cursors on. The nested helper builds the schema on first open,
 * and every table gets an autoincrement _id plus ten spare TEXT columns, data1 to data10.
 */
package com.nordalor.dsedu.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.nordalor.dsedu.utils.Logger;

public class AppProviderImpl extends ContentProvider {

    private static final String DATABASE_NAME = "app.db";
    private static final String TABLE_USER = "user";
    private static final String TABLE_AUDIO = "audio";
    private static final String TABLE_SEARCH = "search";
    private static final String TABLE_ADVISORY = "advisory";
    private static final UriMatcher uriMatcher;
    private static final int URL_USER = 1;
    private static final int URL_AUDIO = 2;
    private static final int URL_SEARCH = 3;
    private static final int URL_ADVISORY = 4;
    /**
     * When this is higher than the version stored on the device, DatabaseHelper.onUpgrade runs on
     * the next database open.
     */
    private static final int DATABASE_VERSION = 2;

    static {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.nordalor.dsedu.providers.app", TABLE_USER, URL_USER);
        uriMatcher.addURI("com.nordalor.dsedu.providers.app", TABLE_AUDIO, URL_AUDIO);
        uriMatcher.addURI("com.nordalor.dsedu.providers.app", TABLE_SEARCH, URL_SEARCH);
        uriMatcher.addURI("com.nordalor.dsedu.providers.app", TABLE_ADVISORY, URL_ADVISORY);
    }

    /**
     * Created in onCreate, so every CRUD method depends on onCreate having run. SQLiteOpenHelper
     * opens or creates the file only on the first getReadableDatabase or getWritableDatabase call.
     */
    private DatabaseHelper mOpenHelper;

    @Override
    public boolean onCreate() {
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        // An unknown URI returns null instead of throwing, so callers must null-check the cursor.
        switch (uriMatcher.match(uri)) {
        case URL_USER:
            builder.setTables(TABLE_USER);
            break;
        case URL_AUDIO:
            builder.setTables(TABLE_AUDIO);
            break;
        case URL_SEARCH:
            builder.setTables(TABLE_SEARCH);
            break;
        case URL_ADVISORY:
            builder.setTables(TABLE_ADVISORY);
            break;
        default:
            return null;
        }

        // groupBy and having are passed as null. selection and selectionArgs reach SQLite as
        // given, so values belong in selectionArgs behind ? placeholders.
        Cursor cursor = builder.query(mOpenHelper.getReadableDatabase(), projection, selection,
                selectionArgs, null, null, sortOrder);
        // Registering the request URI lets the notifyChange calls in insert, update and delete
        // reach this cursor's observers, but only when the writes use the same table URI.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri itemUri = null;
        // The writable database is opened before the URI check, so even an unmatched URI opens the
        // database and, on first use, creates it.
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String table;

        switch (uriMatcher.match(uri)) {
        case URL_USER:
            table = TABLE_USER;
            break;
        case URL_AUDIO:
            table = TABLE_AUDIO;
            break;
        case URL_SEARCH:
            table = TABLE_SEARCH;
            break;
        case URL_ADVISORY:
            table = TABLE_ADVISORY;
            break;
        default:
            return null;
        }

        // SQLiteDatabase.insert returns -1 on failure. The > 0 test treats that as failure too,
        // leaving itemUri null and sending no notification. For example, rowId 7 on .../user
        // returns .../user/7.
        long rowId = db.insert(table, null, values);
        if (rowId > 0) {
            itemUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return itemUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleteNum = 0;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String table;

        switch (uriMatcher.match(uri)) {
        case URL_USER:
            table = TABLE_USER;
            break;
        case URL_AUDIO:
            table = TABLE_AUDIO;
            break;
        case URL_SEARCH:
            table = TABLE_SEARCH;
            break;
        case URL_ADVISORY:
            table = TABLE_ADVISORY;
            break;
        default:
            return 0;
        }

        // With a null selection every row of the table is deleted. The returned count is the
        // number of rows removed, and observers are told only if at least one row went.
        deleteNum = db.delete(table, selection, selectionArgs);
        if (deleteNum > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return deleteNum;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String table;

        switch (uriMatcher.match(uri)) {
        case URL_USER:
            table = TABLE_USER;
            break;
        case URL_AUDIO:
            table = TABLE_AUDIO;
            break;
        case URL_SEARCH:
            table = TABLE_SEARCH;
            break;
        case URL_ADVISORY:
            table = TABLE_ADVISORY;
            break;
        default:
            return 0;
        }

        // Returns the number of rows changed. Zero means no row matched selection, and then no
        // notification is sent.
        int updateNum = db.update(table, values, selection, selectionArgs);
        if (updateNum > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }

        return updateNum;
    }

    /**
     * Builds the schema when app.db does not exist yet and reacts to DATABASE_VERSION changes.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        private Context mContext;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            mContext = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Logger.d("DatabaseHelper", "DatabaseHelper onCreate: ");
            // createUpdatesTable builds the user table, so a fresh database gets all four tables.
            createUpdatesTable(db);
            createAudioTable(db);
            createSearchTable(db);
            createAdvisoryTable(db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Logger.d("DatabaseHelper", "DatabaseHelper onUpgrade: oldVersion=" + oldVersion);
            // Only search and advisory are rebuilt, and both creators drop their table first.
            // Whatever oldVersion is, an upgrade therefore discards stored search and advisory
            // rows, while the user and audio tables keep their schema and rows.
            createSearchTable(db);
            createAdvisoryTable(db);
        }

        private void createAudioTable(SQLiteDatabase db) {
            // position defaults to 0 when an insert leaves it out. The other columns default to
            // NULL.
            int dataColumns = 10;

            StringBuffer audioSql = new StringBuffer()
                    .append("CREATE TABLE ")
                    .append(TABLE_AUDIO)
                    .append("(_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append("audio_id")
                    .append(" INTEGER, ")
                    .append("book_id")
                    .append(" INTEGER, ")
                    .append("url")
                    .append(" TEXT, ")
                    .append("current_position")
                    .append(" INTEGER, ")
                    .append("position")
                    .append(" INTEGER DEFAULT 0, ")
                    .append("type")
                    .append(" INTEGER, ")
                    .append(createDataColumns(dataColumns))
                    .append(");");

            // A plain CREATE TABLE, so it throws if audio already exists. It is called only from
            // onCreate on a new database.
            db.execSQL(audioSql.toString());
        }

        /**
         * Creates the user table (TABLE_USER): twenty profile columns come before the ten data
         * columns.
         */
        private void createUpdatesTable(SQLiteDatabase db) {
            int dataColumns = 10;
            StringBuffer usersSql = new StringBuffer()
                    .append("CREATE TABLE ")
                    .append(TABLE_USER)
                    .append("(_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append("frontUserId")
                    .append(" INTEGER, ")
                    .append("nickName")
                    .append(" TEXT, ")
                    .append("headIcon")
                    .append(" TEXT, ")
                    .append("tel")
                    .append(" TEXT, ")
                    .append("email")
                    .append(" TEXT, ")
                    .append("promoters")
                    .append(" TEXT, ")
                    .append("sex")
                    .append(" TEXT, ")
                    .append("unionId")
                    .append(" TEXT, ")
                    .append("createTime")
                    .append(" INTEGER, ")
                    .append("openId")
                    .append(" TEXT, ")
                    .append("fromType")
                    .append(" INTEGER, ")
                    .append("vipType")
                    .append(" INTEGER, ")
                    .append("account")
                    .append(" TEXT, ")
                    .append("money")
                    .append(" INTEGER, ")
                    .append("score")
                    .append(" INTEGER, ")
                    .append("vipEndTime")
                    .append(" INTEGER, ")
                    .append("rooCoin")
                    .append(" INTEGER, ")
                    .append("identityType")
                    .append(" INTEGER, ")
                    .append("password")
                    .append(" TEXT, ")
                    .append("fuwuhaoOpenId")
                    .append(" TEXT, ")
                    .append(createDataColumns(dataColumns))
                    .append(");");

            db.execSQL(usersSql.toString());
        }

        private void createSearchTable(SQLiteDatabase db) {
            int dataColumns = 10;

            // Dropping first means the following IF NOT EXISTS always creates a fresh, empty
            // table. Calling this from onUpgrade therefore clears saved search records.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_SEARCH);

            StringBuffer searchSql = new StringBuffer()
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_SEARCH)
                    .append("(_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append("search_record")
                    .append(" TEXT, ")
                    .append("type")
                    .append(" INTEGER, ")
                    .append(createDataColumns(dataColumns))
                    .append(");");

            db.execSQL(searchSql.toString());
        }

        /**
         * Same columns as the search table (search_record, type, data1 to data10). It is also
         * dropped and recreated every time it runs.
         */
        private void createAdvisoryTable(SQLiteDatabase db) {
            int dataColumns = 10;
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADVISORY);

            StringBuffer searchSql = new StringBuffer()
                    .append("CREATE TABLE IF NOT EXISTS ")
                    .append(TABLE_ADVISORY)
                    .append("(_id INTEGER PRIMARY KEY AUTOINCREMENT, ")
                    .append("search_record")
                    .append(" TEXT, ")
                    .append("type")
                    .append(" INTEGER, ")
                    .append(createDataColumns(dataColumns))
                    .append(");");

            db.execSQL(searchSql.toString());
        }

        /**
         * Joins the definitions with commas and no trailing comma, so the caller writes ", "
         * before the call. For example, 3 gives "data1 TEXT, data2 TEXT, data3 TEXT", and 0 gives
         * an empty string.
         */
        private String createDataColumns(int dataColumns) {
            StringBuffer dataBuffer = new StringBuffer();
            for (int i = 0; i < dataColumns; i++) {
                if (i > 0) {
                    dataBuffer.append(", ");
                }
                dataBuffer.append(String.format("data%d TEXT", i + 1));
            }

            return dataBuffer.toString();
        }
    }
}
