/*
 * Non-instantiable holder of seven int constants, in ascending order, plus a marker annotation
 * kept only in source.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class LayoutConstants {
    /**
     * RetentionPolicy.SOURCE means the compiler drops this annotation, so reflection cannot see it
     * at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyMarker {
    }

    public static final int ELEVATION_SMALL = 8;
    public static final int ELEVATION_MEDIUM = 16;
    public static final int ELEVATION_LARGE = 22;
    public static final int ELEVATION_XLARGE = 24;
    public static final int SPACING_SMALL = 32;
    public static final int SPACING_MEDIUM = 34;
    public static final int SPACING_LARGE = 36;

    private LayoutConstants() {
        //no instance
    }

}
