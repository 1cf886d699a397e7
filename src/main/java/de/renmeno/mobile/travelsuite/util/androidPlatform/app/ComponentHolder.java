/*
 * Hilt view component that also implements the filter-bar, map-plugin and shared-view-elements
 * component interfaces. It only stores the app-wide SingletonComponentImpl and declares no methods
 * of its own.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import de.renmeno.mobile.travelsuite.ui.explore.filter.FilterBarComponent;
import de.renmeno.mobile.travelsuite.ui.mapPlugin.MapPluginComponent;
import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.SharedViewElementsComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.internal.GeneratedComponent;

public final class ComponentHolder implements ViewComponent, GeneratedComponent, FilterBarComponent,
    MapPluginComponent, SharedViewElementsComponent {
  public final SingletonComponentImpl singletonImpl;

  public ComponentHolder(SingletonComponentImpl singletonImpl) {
    this.singletonImpl = singletonImpl;
  }
}
