/*
 * Adapts a Kotlin callback to an RxJava Consumer: every accepted item is handed, together with
 * callback, to MapPluginViewModel.accept.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin;

import io.reactivex.rxjava3.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class MapPluginConsumer implements Consumer {
    public final Function1 callback;

    public MapPluginConsumer(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object obj) {
        MapPluginViewModel.accept(obj, this.callback);
    }

}
