/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: keeps the tiles of another source in an SQLite file; in cache-only mode it answers from the file alone. */
package com.nutiteq.datasources;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.nutiteq.core.MapTile;
import com.nutiteq.core.TileData;

/**
 * Serves a tile from its SQLite table when present; otherwise, outside cache-only mode, loads it
 * from the wrapped source, stores it if it has bytes, and uses that source alone if the file
 * fails.
 */
public class PersistentCacheTileDataSource extends TileDataSource {
    private final TileDataSource source;
    private final String cacheFile;
    private boolean cacheOnlyMode;

    public PersistentCacheTileDataSource(TileDataSource source, String cacheFile) {
        super(source.getMinZoom(), source.getMaxZoom());
        this.source = source;
        this.cacheFile = cacheFile;
    }

    public void setCacheOnlyMode(boolean cacheOnlyMode) {
        this.cacheOnlyMode = cacheOnlyMode;
    }

    @Override
    public TileData loadTile(MapTile tile) {
        String[] key = {String.valueOf(tile.getZoom()), String.valueOf(tile.getX()), String.valueOf(tile.getY())};
        try (SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(cacheFile, null)) {
            db.execSQL("CREATE TABLE IF NOT EXISTS tiles (zoom INTEGER, x INTEGER, y INTEGER, data BLOB, PRIMARY KEY (zoom, x, y))");
            try (Cursor c = db.rawQuery("SELECT data FROM tiles WHERE zoom = ? AND x = ? AND y = ?", key)) {
                if (c.moveToFirst()) {
                    return new TileData(c.getBlob(0));
                }
            }
            if (cacheOnlyMode) {
                return null;
            }
            TileData data = source.loadTile(tile);
            if (data != null && data.getData() != null) {
                ContentValues values = new ContentValues();
                values.put("zoom", tile.getZoom());
                values.put("x", tile.getX());
                values.put("y", tile.getY());
                values.put("data", data.getData());
                db.insertWithOnConflict("tiles", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            return data;
        } catch (SQLiteException e) {
            return cacheOnlyMode ? null : source.loadTile(tile);
        }
    }
}
