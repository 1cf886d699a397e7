/*
 * Same as ClientFeatureMapTypeToken, except that the map's values are typed as nullable.
 */
package de.renmeno.mobile.mapcomponent.layer

import com.google.gson.reflect.TypeToken

class ClientFeaturePreparePropertiesMapTypeToken : TypeToken<Map<String, Any?>>()
