/* Stand-in for SQLCipher's SQLiteDatabaseHook (net.zetetic:android-database-sqlcipher, whose native
 * library can't load on the JVM): called around keying when a database is opened. */
package net.sqlcipher.database;

public interface SQLiteDatabaseHook {
    void preKey(SQLiteDatabase database);

    void postKey(SQLiteDatabase database);
}
