/*
 * Runtime-retained Moshi qualifier that picks the ISO text adapter for Instant values.
 */
package de.renmeno.mobile.core.moshi

import com.squareup.moshi.JsonQualifier

@JsonQualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IsoInstant
