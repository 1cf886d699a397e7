package de.renmeno.mobile.travelsuite.di.component

import injection.Injector

/**
 * Represents the high level application graph.
 */
interface AppComponent : Injector {

}
