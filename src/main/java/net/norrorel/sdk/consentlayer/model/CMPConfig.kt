/*
 * Holds process-wide consent-layer settings in one mutable object whose setters return the object
 * itself so calls can be chained. The custom-layer methods switch isCustomLayer together with
 * containerViewId. isValid checks that id, server domain and app name are set. reset restores
 * every field to its declared initial value.
 */
package net.norrorel.sdk.consentlayer.model

import androidx.annotation.Keep
import consent.FunctionWrapper

@Keep
object CMPConfig : FunctionWrapper {
    var isCustomLayer = false
    var id: String = ""
    var idfa: String? = null
    var serverDomain: String? = null
    var appName: String? = null
    var language: String? = null
        set(value) {
            field = value
        }
    var timeout: Int = 7500
    var skipToCustomizePage: Boolean = false
    /**
     * -1 means no container view; removeCustomViewContainerId and reset both bring it back to -1.
     */
    var containerViewId: Int = -1
    var customLayerColor: String = "#FFFFFF"
    var designId: Int? = null

    override fun activateCustomLayer(containerViewId: Int): CMPConfig {
        this.containerViewId = containerViewId
        this.isCustomLayer = true
        return this
    }

    override fun setCustomLayerColor(customLayerColor: String): CMPConfig {
        this.customLayerColor = customLayerColor
        return this
    }

    override fun setCustomViewContainerId(containerViewId: Int): CMPConfig {
        this.isCustomLayer = true
        this.containerViewId = containerViewId
        return this
    }


    override fun setSkipToCustomizePage(skipToCustomizePage: Boolean): CMPConfig {
        this.skipToCustomizePage = skipToCustomizePage
        return this
    }

    /**
     * Only clears the flag, so containerViewId keeps its last value, unlike
     * removeCustomViewContainerId.
     */
    override fun deactivateCustomLayer() {
        this.isCustomLayer = false
    }

    /**
     * An empty id counts as unset, just like a null or empty domain or name.
     */
    override fun isValid() = id != "" && serverDomain.isNullOrEmpty().not() && appName.isNullOrEmpty().not()
    override fun removeCustomViewContainerId() {
        isCustomLayer = false
        containerViewId = -1
    }

    override fun reset() {
        isCustomLayer = false
        id = ""
        idfa = null
        serverDomain = null
        appName = null
        language = null
        timeout = 7500
        skipToCustomizePage = false
        containerViewId = -1
        customLayerColor = "#FFFFFF"
        designId = null
    }


    /**
     * Leaves out the custom-layer flag, container id, color, skip flag and design id.
     */
    override fun toString(): String {
        return "CMPConfig{" +
                "id=" + id +
                ", idfa='" + idfa + '\'' +
                ", serverDomain='" + serverDomain + '\'' +
                ", appName='" + appName + '\'' +
                ", language='" + language + '\'' +
                ", timeout=" + timeout +
                '}'
    }
}
