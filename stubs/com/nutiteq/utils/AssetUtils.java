/* Stand-in for the Nutiteq maps SDK (com.nutiteq:nutiteq-sdk 3.x, not served), as the tourset map
 * code calls it: reads a file from the app's assets (the context comes from MapView.registerLicense). */
package com.nutiteq.utils;

import com.nutiteq.ui.MapView;
import com.nutiteq.wrappedcommons.UnsignedCharVector;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class AssetUtils {
    private AssetUtils() {
    }

    /** The asset's bytes, or an empty vector when it can't be read. */
    public static UnsignedCharVector loadBytes(String path) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (MapView.getAppContext() != null) {
            try (InputStream in = MapView.getAppContext().getAssets().open(path)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                android.util.Log.w(Log.tag, "asset " + path + ": " + e);
            }
        }
        return new UnsignedCharVector(out.toByteArray());
    }
}
