/*
 * Builds a table once, at class load, that maps LoadingState ordinals to case numbers; each write
 * has its own try, so a missing enum constant leaves that slot 0.
 */
package ui.hilt.fragment;

import state.LoadingState;

// Ordinal-to-case table for switches over LoadingState.
public abstract class LoadingStateSwitchMap {
    public static final int[] $SwitchMap$state$LoadingState;

    static {
        int[] map = new int[LoadingState.values().length];
        try {
            LoadingState state = LoadingState.LOADING;
            map[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            LoadingState state = LoadingState.LOADING;
            // This write runs after slot 0 is set, so if LOADING's ordinal is 0 the slot ends up
            // holding 2.
            map[state.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$state$LoadingState = map;
    }
}
