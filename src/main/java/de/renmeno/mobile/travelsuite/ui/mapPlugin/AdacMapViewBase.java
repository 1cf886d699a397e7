/*
 * Adds Hilt injection to a FrameLayout-based map view. inject() gets the generated component
 * through a lazily created view component manager and sets two fields on the concrete map view
 * from app-level providers, at most once.
 */
package de.renmeno.mobile.travelsuite.ui.mapPlugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import de.renmeno.mobile.travelsuite.ui.mapPlugin.base.GeoJsonBitmapsGenerator;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.SingletonComponentImpl;
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.ComponentHolder;

public abstract class AdacMapViewBase extends FrameLayout implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    public AdacMapViewBase(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Created on the first call after a plain null check; unlike the activity and fragment bases,
     * there is no lock or volatile field.
     */
    public final ViewComponentManager componentManager() {
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    public ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Nothing in this class calls inject(), and the constructor only passes its arguments to
     * FrameLayout. The component must be a ComponentHolder so that the app-level singletonImpl can
     * be read.
     */
    public void inject() {
        if (this.injected) {
            return;
        }
        this.injected = true;
        MapPluginComponent mapPluginComponent = (MapPluginComponent) generatedComponent();
        AdacMapView adacMapView = (AdacMapView) this;
        SingletonComponentImpl appComponentImpl2 = ((ComponentHolder) mapPluginComponent).singletonImpl;
        adacMapView.couchbaseLinks = appComponentImpl2.couchbaseLinks();
        adacMapView.geoJsonBitmapsGenerator = (GeoJsonBitmapsGenerator) appComponentImpl2.ticketDownloadProvider.get();
    }
}
