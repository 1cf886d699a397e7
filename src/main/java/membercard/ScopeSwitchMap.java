/*
 * Static table that maps Category ordinals to case numbers, filled at class load: 3 becomes 1, 4
 * becomes 2, 10 becomes 3, and the rest remain 0.
 */
package membercard;

import java.util.LinkedHashMap;

import model.Category;

// Ordinal-to-case table for switches over Category.
public abstract class ScopeSwitchMap {
    public static final int[] $SwitchMap$model$Category;

    static {
        // Sized by values(); fewer than eleven constants makes slot 10 out of range.
        int[] map = new int[Category.values().length];
        LinkedHashMap lookup = Category.lookup;
        map[3] = 1;
        lookup = Category.lookup;
        map[4] = 2;
        lookup = Category.lookup;
        map[10] = 3;
        $SwitchMap$model$Category = map;
    }
}
