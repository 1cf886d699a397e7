package de.renmeno.mobile.navigationcomponent

import android.content.Context

class NavigationConfig(val context: Context, val serviceUrl: String) {

    /**
     * These URLs are fixed here and do not depend on serviceUrl.
     */
    val mapDayStyleUrl = "https://maps.example/map/styles/bright/style.json"
    val mapNightStyleUrl = "https://maps.example/map/styles/dark/style.json"
    val fcdUrl = "https://apim-gateway.example/fcd"

}
