/*
 * Manages the app's SQLite dictionary. A prebuilt database file is copied from the assets into the
 * app's database directory and then read through its own connection for lookups. Favorites and
 * flag updates go through the helper's connections to the same file. Callers run createDatabase,
 * then open, then the lookups, and close at the end. Prefix searches fill three caller-supplied
 * lists in parallel, so index i in each list describes one row of tbl_dic. Favorites are kept in
 * tbl_favorite as main/translate pairs, and tbl_dic's new_column mirrors membership as text.
 */
package dictionary.quantum.com.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseManager extends SQLiteOpenHelper {

    /**
     * Directory of the database file, with a trailing slash, so path + name is the full file path
     * used by open, checkDatabase and copyDatabase.
     */
    public final String path;
    /**
     * Used both as the database file name and as the asset name; it matches the name given to the
     * helper, so the helper and the direct openDatabase calls work on one file.
     */
    public final String name = "db_dic_";
    private final Context myContext;
    /**
     * Connection set by open and used by display, search and search_p2e; it stays null until open
     * runs.
     */
    public SQLiteDatabase mydb;


    public DatabaseManager(Context context) {
        super(context, "db_dic_", null, 1);
        this.myContext = context;
        this.path = context.getDatabasePath("db_dic_").getParent() + "/";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Builds only tbl_favorite; tbl_dic comes from the copied asset file, not from this
        // method.
        String query = "CREATE TABLE [tbl_favorite] (  [main] TEXT,   [translate] TEXT);";

        db.execSQL(query);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops only the favorites table, so saved favorites are lost on a version change, then
        // rebuilds it.
        db.execSQL("DROP TABLE IF EXISTS tbl_favorite");

        onCreate(db);
    }

    /**
     * n is a zero-based row position across all of tbl_dic in query order, and column is a column
     * index, not a name.
     */
    public String display(int n, int column) {

        // Queries the whole table with no ordering on every call, then seeks to row n; the value
        // is read before the cursor is closed.
        Cursor crs = mydb.query("tbl_dic", null, null, null, null, null, null);
        crs.moveToPosition(n);
        String note = crs.getString(column);
        crs.close();
        return note;
    }

    public void search(String text, ArrayList<String> list_col1,
                       ArrayList<String> list_col2, ArrayList<Boolean> list_check) {
        // Prefix match: text "ap" becomes the pattern "ap%", which matches "apple" and "April"
        // because SQLite's LIKE ignores ASCII case. The bound argument keeps the input out of the
        // SQL text, and rows come back sorted by col1 ignoring case.
        Cursor crs = mydb.rawQuery("SELECT * FROM tbl_dic WHERE col1 LIKE ? ORDER BY col1 COLLATE NOCASE ASC"
                , new String[]{text + "%"});
        if (crs.moveToFirst()) {
            do {
                String col1 = crs.getString(crs.getColumnIndex("col1"));
                String col2 = crs.getString(crs.getColumnIndex("col2"));
                // parseBoolean returns true only for "true" in any letter case, so null or any
                // other stored value reads as false.
                Boolean check = Boolean.parseBoolean(crs.getString(crs.getColumnIndex("new_column")));
                // Appends without clearing, so results are added to whatever the lists already
                // hold.
                list_col1.add(col1);
                list_col2.add(col2);
                list_check.add(check);
            } while (crs.moveToNext());
        }
        crs.close();
    }

    public void search_p2e(String text, ArrayList<String> list_col1,
                           ArrayList<String> list_col2, ArrayList<Boolean> list_check) {
        // Same prefix match, but on col2 and with no ORDER BY, so rows arrive in whatever order
        // SQLite returns them.
        Cursor crs = mydb.rawQuery("SELECT * FROM tbl_dic WHERE col2 LIKE ?",
                new String[]{text + "%"});
        if (crs.moveToFirst()) {
            do {
                String col1 = crs.getString(crs.getColumnIndex("col1"));
                String col2 = crs.getString(crs.getColumnIndex("col2"));
                Boolean check = Boolean.parseBoolean(crs.getString(crs.getColumnIndex("new_column")));
                list_col1.add(col1);
                list_col2.add(col2);
                list_check.add(check);
            } while (crs.moveToNext());
        }
        crs.close();
    }

    // copies the bundled database from assets on first run
    public void createDatabase() {

        boolean dbexist = checkDatabase();
        if (!dbexist) {
            // Creates the database file and its directory through the helper and closes that
            // connection. FileOutputStream in copyDatabase then truncates the file and replaces it
            // with the asset; a failed copy deletes it, so the next run copies again.
            this.getReadableDatabase().close();
            try {
                copyDatabase();
            } catch (IOException e) {
                myContext.deleteDatabase(name);
                // Rethrown unchecked, so createDatabase declares no IOException.
                throw new RuntimeException(e);
            }
        }
    }

    public void open() {

        // OPEN_READWRITE without CREATE, so the file must already exist; callers run
        // createDatabase first.
        mydb = SQLiteDatabase.openDatabase(path + name, null, SQLiteDatabase.OPEN_READWRITE);
    }

    @Override
    public void close() {

        // Closes only mydb; the connections handed out by getReadableDatabase or
        // getWritableDatabase are not touched here, and super.close is not called.
        mydb.close();
    }

    public void copyDatabase() throws IOException {

        // FileOutputStream truncates any existing file at this path before the copy starts.
        OutputStream myOutput = new FileOutputStream(path + name);
        byte[] buffer = new byte[1024];
        int length;

        InputStream myInput = myContext.getAssets().open(name);

        // Copies in chunks of up to 1024 bytes; read returns -1 at the end of the stream, which
        // ends the loop.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myInput.close();
        myOutput.flush();
        myOutput.close();
    }

    public boolean checkDatabase() {

        SQLiteDatabase checkdb = null;

        try {
            // Opening read-only never creates the file, so a missing file makes openDatabase throw
            // and checkdb stays null.
            checkdb = SQLiteDatabase.openDatabase(path + name, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLException e) {
        }
        // Tests only that the file exists and opens; its tables are not inspected.
        if (checkdb == null) return false;
        checkdb.close();
        return true;
    }


    public void add(String w1, String w2) {
        try {
            // Goes through the helper's writable connection, not mydb, and closes it afterwards;
            // any exception is swallowed, so the caller gets no signal of a failed insert.
            String query = "INSERT INTO tbl_dic (col1 , col2) VALUES (? , ?);";
            SQLiteDatabase database = this.getWritableDatabase();

            database.execSQL(query, new Object[]{w1, w2});
            database.close();
        } catch (Exception e) {
        }
    }



    /*Favorite*/
    public void addFavorite(String word_main, String word_translate) {
        // Uses the helper's writable connection, not mydb, and closes it once the row is inserted.
        String query = "INSERT INTO tbl_favorite (main , translate) VALUES (? , ?);";
        SQLiteDatabase database = this.getWritableDatabase();

        database.execSQL(query, new Object[]{word_main, word_translate});
        database.close();
    }

    public void getFavorite(ArrayList<String> list_of_favorite) {
        String query = "SELECT * FROM tbl_favorite ;";

        SQLiteDatabase database = this.getReadableDatabase();
        // Collects only the main column, in stored order, appending to the caller's list.
        Cursor crs = database.rawQuery(query, null);
        if (crs.moveToFirst()) {
            do {
                String main = crs.getString(crs.getColumnIndex("main"));
                list_of_favorite.add(main);
            } while (crs.moveToNext());
        }
        crs.close();
    }

    public String getFavoriteById(String word_main) {
        String query = "SELECT * FROM tbl_favorite WHERE main = ? ;";

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor crs = database.rawQuery(query, new String[]{word_main});
        // Reads the first matching row, so callers pass a word that is already in tbl_favorite.
        crs.moveToFirst();

        String translate = crs.getString(crs.getColumnIndex("translate"));
        crs.close();
        return translate;
    }

    public boolean removeFavorite(String word) {
        try {
            // Removes every row whose main equals word; returns false only if opening the
            // connection or execSQL throws.
            String query = "DELETE FROM tbl_favorite WHERE main = ?;";
            SQLiteDatabase database = this.getWritableDatabase();

            database.execSQL(query, new Object[]{word});
            database.close();

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // stores whether the word is in favorites as "true"/"false"
    public boolean updateFavorite(String word, boolean check) {
        try {
            // Matches col1 exactly, so every row with that headword changes; search and search_p2e
            // read the flag back with parseBoolean.
            String query = "UPDATE tbl_dic SET new_column = ? WHERE col1 = ?";
            SQLiteDatabase database = this.getWritableDatabase();

            database.execSQL(query, new Object[]{String.valueOf(check), word});
            database.close();

            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
