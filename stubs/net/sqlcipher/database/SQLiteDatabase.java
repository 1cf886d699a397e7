/* Stand-in for SQLCipher's SQLiteDatabase (net.zetetic:android-database-sqlcipher, whose native
 * library can't load on the JVM): hands on to Android's SQLite. The passphrase is accepted and not
 * used, so the files it opens are plain SQLite files. Members as the app calls them. */
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase.CursorFactory;

public final class SQLiteDatabase {
    public static final int OPEN_READONLY = android.database.sqlite.SQLiteDatabase.OPEN_READONLY;

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    /** Nothing native to load: Android's SQLite is used. */
    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openDatabase(String path, String password, CursorFactory factory, int flags) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openDatabase(path, factory, flags));
    }

    /** Opens or creates the database at path, running the hook around the (unused) key. */
    public static SQLiteDatabase B0(String path, byte[] password, SQLiteDatabaseHook hook) {
        SQLiteDatabase database = new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
        if (hook != null) {
            hook.preKey(database);
            hook.postKey(database);
        }
        return database;
    }

    /** Sets a new key: the key is accepted and not used. */
    public static void w0(SQLiteDatabase database, byte[] key) {
    }

    /** The file path of the database. */
    public String getQ() {
        return db.getPath();
    }
}
