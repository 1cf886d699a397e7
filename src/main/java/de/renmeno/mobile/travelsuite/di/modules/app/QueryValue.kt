/*
 * Declares a field annotation, visible at runtime, that carries one string value.
 */
package de.renmeno.mobile.travelsuite.di.modules.app

import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class QueryValue(val value: String)
