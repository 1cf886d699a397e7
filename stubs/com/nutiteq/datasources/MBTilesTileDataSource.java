/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: tiles from an MBTiles (SQLite) file, read with Android's SQLite. */
package com.nutiteq.datasources;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import com.nutiteq.core.MapTile;
import com.nutiteq.core.TileData;

public class MBTilesTileDataSource extends TileDataSource {
    private final String path;

    public MBTilesTileDataSource(int minZoom, int maxZoom, String path) {
        super(minZoom, maxZoom);
        this.path = path;
    }

    @Override
    public TileData loadTile(MapTile tile) {
        // MBTiles rows count from the south (TMS), tiles from the north.
        int row = (1 << tile.getZoom()) - 1 - tile.getY();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT tile_data FROM tiles WHERE zoom_level = ? AND tile_column = ? AND tile_row = ?",
                     new String[]{String.valueOf(tile.getZoom()), String.valueOf(tile.getX()), String.valueOf(row)})) {
            return c.moveToFirst() ? new TileData(c.getBlob(0)) : null;
        } catch (SQLiteException e) {
            return null;
        }
    }
}
