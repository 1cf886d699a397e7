/*
 * Holds the generic type Map<String, Any> for Gson, which type erasure would otherwise lose.
 */
package de.renmeno.mobile.mapcomponent.layer

import com.google.gson.reflect.TypeToken

class ClientFeatureMapTypeToken : TypeToken<Map<String, Any>>()
