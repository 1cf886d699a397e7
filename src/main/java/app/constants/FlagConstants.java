/*
 * Non-instantiable holder of three int constants and an annotation that the compiler discards.
 */
package app.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class FlagConstants {

    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceOnlyAnnotation {
    }

    public static final int FLAG_BETA = 4;
    public static final int FLAG_GAMMA = 8;
    /**
     * 18 is binary 10010, so it shares no bit with 4 or 8.
     */
    public static final int FLAG_ALPHA = 18;

    private FlagConstants() {
        //no instance
    }
}
