/*
 * Holds one shared instance and a static ValueCycle named encryptedData. That field is built
 * during class initialisation by passing a fixed byte array to Logger.wrapBytes.
 */
package app.config4;

import app.cycle.ValueCycle;
import app.navigation.progress.Logger;

public final class AppConfigConstants {

    /**
     * Single shared instance read by CoreApi.defaults.
     */
    public static final AppConfigConstants instance = new AppConfigConstants();

    /**
     * Built once, when the class is first initialised. How the bytes are read is decided by
     * Logger.wrapBytes, so changing any byte changes the resulting ValueCycle.
     */
    public static final ValueCycle encryptedData = Logger.wrapBytes(new byte[]{-73, -37, 70, 71, 48, 47, -18, 80, 11, -120, -2, -110, 117, -23, 7,
            76, -29, -26, -19, -16, 108, 125, -45, 27, -46, -23, 42, 87, -48, 60, 20, 107, 87, 103, 120, -58, 65, 10,
            -46, -67, 62, -56, -87, 94, 126, 113, -86, 110, -22, -53, 60, 48, -33, -48, 45, 15, 123, -29, -91, 106, -72,
            102, 107, 115, -21, 105, 117, 118, -81, 13, 37, 101, -7, -95, 98, 99, -30, 125, -23, -42, -69, 95, -52, 72,
            -88, 36, -50, -35, 80, 113, -70, 92, -81, -82, -85, 3, -41, 50, -3, -19, 114, 79, -79, -73, -97, -36, -62,
            -73, 31, -50, 9, -12, 49, 53, -26, -100, -6, 48, -93, 13, 39, -53, 115, -51, 105, -23, -118, 123, 22, -64,
            65, -117, 33, 75, 25});
}
