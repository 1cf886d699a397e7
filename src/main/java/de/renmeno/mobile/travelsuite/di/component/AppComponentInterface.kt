/*
 * Declares the injection entry points of the app's object graph. Extending AndroidInjector adds an
 * inject for the DaggerApplication, and each overload below takes an already existing view, image
 * loader or fetcher and fills in its injectable members.
 */
package de.renmeno.mobile.travelsuite.di.component

import de.renmeno.mobile.travelsuite.ui.main.explore.filter.ExploreFilterBar
import de.renmeno.mobile.travelsuite.ui.main.menu.MenuLoginItem
import de.renmeno.mobile.travelsuite.ui.shared.elements.AdacMapView
import de.renmeno.mobile.travelsuite.ui.shared.elements.ScalableTextView
import de.renmeno.mobile.travelsuite.ui.shared.favourite.BookmarkButton
import de.renmeno.mobile.travelsuite.ui.trips.elements.TripSavedPoisElement
import de.renmeno.mobile.travelsuite.util.glide.CloudinaryGlideLoader
import de.renmeno.mobile.travelsuite.util.glide.offlineimage.OfflineImageDataFetcher

import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication

interface AppComponentInterface : AndroidInjector<DaggerApplication> {
    /**
     * The overload is picked by the argument's static type, so callers must pass the exact class
     * whose members should be filled.
     */
    fun inject(target: AdacMapView)
    fun inject(target: CloudinaryGlideLoader)
    fun inject(target: TripSavedPoisElement)
    fun inject(target: ExploreFilterBar)
    fun inject(target: ScalableTextView)
    fun inject(target: OfflineImageDataFetcher)
    fun inject(target: BookmarkButton)
    fun inject(target: MenuLoginItem)
}
