/*
 * Filled once at class load, this table maps Category ordinals 3, 4 and 10 to cases 1, 2 and 3;
 * all other ordinals give 0.
 */
package membercard;

import java.util.LinkedHashMap;

import model.Category;

// Ordinal-to-case table for switches over Category.
public abstract class ViewSwitchMap {
    public static final int[] $SwitchMap$model$Category;

    static {
        // This needs eleven or more Category constants, or class init fails.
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
