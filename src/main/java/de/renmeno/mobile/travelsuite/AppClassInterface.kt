/*
 * Exposes the application's dependency-injection component through a single accessor.
 */
package de.renmeno.mobile.travelsuite

import de.renmeno.mobile.travelsuite.di.component.AppComponentInterface

interface AppClassInterface {
    fun getComponent(): AppComponentInterface
}
