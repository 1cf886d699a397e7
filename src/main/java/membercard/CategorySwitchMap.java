/*
 * Builds a lookup table once, when the class initializes, mapping Category ordinals to case
 * numbers: ordinals 3, 2, 4, 10 and 9 get cases 1 to 5, and every other ordinal reads 0.
 */
package membercard;

import java.util.LinkedHashMap;

import model.Category;

// Ordinal-to-case table for switches over Category.
public abstract class CategorySwitchMap {
    public static final int[] $SwitchMap$model$Category;

    static {
        // The table is sized by values(), so Category needs at least eleven constants or the write
        // to index 10 fails class initialization.
        int[] map = new int[Category.values().length];
        LinkedHashMap lookup = Category.lookup;
        map[3] = 1;
        lookup = Category.lookup;
        map[2] = 2;
        lookup = Category.lookup;
        map[4] = 3;
        lookup = Category.lookup;
        map[10] = 4;
        lookup = Category.lookup;
        map[9] = 5;
        $SwitchMap$model$Category = map;
    }
}
