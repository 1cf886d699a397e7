/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: tiles fetched over HTTP from a URL template with {zoom}, {x} and {y}. */
package com.nutiteq.datasources;

import com.nutiteq.core.MapTile;
import com.nutiteq.core.TileData;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HTTPTileDataSource extends TileDataSource {
    private final String urlTemplate;

    public HTTPTileDataSource(int minZoom, int maxZoom, String urlTemplate) {
        super(minZoom, maxZoom);
        this.urlTemplate = urlTemplate;
    }

    @Override
    public TileData loadTile(MapTile tile) {
        String url = urlTemplate.replace("{zoom}", String.valueOf(tile.getZoom()))
                .replace("{x}", String.valueOf(tile.getX())).replace("{y}", String.valueOf(tile.getY()));
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new TileData(out.toByteArray());
            } finally {
                connection.disconnect();
            }
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
