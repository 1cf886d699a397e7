package navigationmap

import com.mapbox.mapboxsdk.style.layers.PropertyFactory
import com.mapbox.mapboxsdk.style.layers.SymbolLayer

/**
 * The navigation map's way name, the street under the current location: whether it is looked up
 * (caseSensitive), whether it shows (visible) and its text (stack). The navigation fragment saves
 * them with the map's state.
 */
class ParserConfig {
    @JvmField
    var caseSensitive: Boolean = true
    @JvmField
    var visible: Boolean = false
    @JvmField
    var stack: String? = ""

    /** Shows or hides the way name's layer; the flag is kept even without a layer. */
    fun setWayNameVisible(visible: Boolean, layer: SymbolLayer?) {
        this.visible = visible
        layer?.setProperties(PropertyFactory.visibility(if (visible) "visible" else "none"))
    }
}
