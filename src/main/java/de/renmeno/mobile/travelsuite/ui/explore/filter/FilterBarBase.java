/*
 * A ConstraintLayout base that gives a filter bar its own Hilt view component. A
 * ViewComponentManager is created on the first request and reused after that. inject only checks
 * the component and the ExploreFilterBar type, and the injected flag limits this to the first
 * call.
 */
package de.renmeno.mobile.travelsuite.ui.explore.filter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class FilterBarBase extends ConstraintLayout implements GeneratedComponentManager<Object> {

    private ViewComponentManager componentManager;
    private boolean injected;

    public FilterBarBase(final Context context, final AttributeSet attributeSet, final int attributeSetStyleDefault) {
        super(context, attributeSet, attributeSetStyleDefault);
    }

    /**
     * Lazily created on the first call with no locking, then the same manager is returned on every
     * later call.
     */
    public final ViewComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }


    public ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }


    public void inject() {
        // Set before the casts run, so repeated calls skip the checks.
        if (!injected) {
            injected = true;
            // Nothing to inject; the casts only check the component and view types.
            FilterBarComponent component = (FilterBarComponent) generatedComponent();
            ExploreFilterBar exploreFilterBar = (ExploreFilterBar) this;
            // getClass() throws NullPointerException when the component is null, so this call also
            // checks that a component exists.
            component.getClass();
        }
    }
}
