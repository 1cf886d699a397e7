/*
 * Lifecycle observer that casts each emitted value to DisplayItemsState and passes it to
 * MenuFragment$onSelected$1.onChanged.
 */
package de.renmeno.mobile.travelsuite.ui.menu;

import androidx.lifecycle.Observer;

import state.DisplayItemsState;

public final class MenuSelectionObserver implements Observer {
    @Override
    public final void onChanged(Object p0) {
        MenuFragment$onSelected$1.onChanged((DisplayItemsState) p0);
    }
}
