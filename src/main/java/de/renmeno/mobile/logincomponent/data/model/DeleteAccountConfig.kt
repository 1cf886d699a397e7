/*
 * Holds the content of a delete-account prompt (an icon, four texts and a display mode) and sends
 * it through an Android Parcel. writeToParcel writes the six fields with writeParcelable, and
 * CREATOR reads them back in the same order, so both lists must change together. The DSL
 * constructor runs a DeleteAccountConfigDSL block, takes its sanitized config and copies its
 * fields through the private constructor.
 */
package de.renmeno.mobile.logincomponent.data.model

import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity

data class DeleteAccountConfig(
    val icon: DisplayableIcon,
    val headline: DisplayableText,
    val body: DisplayableText,
    val confirmButton: DisplayableText,
    val cancelButton: DisplayableText,
    val displayMode: DisplayMode
) : Parcelable {
    /**
     * Each mode is a singleton object, and headlineGravity holds an android.view.Gravity flag
     * value that sets where the headline is placed.
     */
    sealed class DisplayMode : Parcelable {
        abstract val headlineGravity: Int
        object FullScreen : DisplayMode() {
            override val headlineGravity = Gravity.CENTER
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                // writeParcelable already stores the class name, which selects FullScreen's
                // CREATOR when reading, so this int carries no data; createFromParcel reads it
                // back and discards it, which keeps writes and reads in step.
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<FullScreen> = object : Parcelable.Creator<FullScreen> {
                override fun createFromParcel(parcel: Parcel) = parcel.readInt().let {
                    FullScreen
                }

                override fun newArray(size: Int) = arrayOfNulls<FullScreen?>(size)
            }
        }

        object Dialog : DisplayMode() {
            /**
             * Combining the two flags puts the headline at the leading edge and centers it
             * vertically, unlike the fully centered FullScreen headline.
             */
            override val headlineGravity = Gravity.START or Gravity.CENTER_VERTICAL
            override fun describeContents() = 0
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(1)
            }

            @JvmField
            val CREATOR: Parcelable.Creator<Dialog> = object : Parcelable.Creator<Dialog> {
                override fun createFromParcel(parcel: Parcel) = parcel.readInt().let {
                    Dialog
                }

                override fun newArray(size: Int) = arrayOfNulls<Dialog?>(size)
            }
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(icon, flags)
        parcel.writeParcelable(headline, flags)
        parcel.writeParcelable(body, flags)
        parcel.writeParcelable(confirmButton, flags)
        parcel.writeParcelable(cancelButton, flags)
        parcel.writeParcelable(displayMode, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeleteAccountConfig> = object : Parcelable.Creator<DeleteAccountConfig> {
            // Each readParcelable resolves the stored class name with this class's loader, and
            // each !! throws NullPointerException if that read yields null.
            override fun createFromParcel(parcel: Parcel) = DeleteAccountConfig(
                parcel.readParcelable(DeleteAccountConfig::class.java.classLoader)!!,
                parcel.readParcelable(DeleteAccountConfig::class.java.classLoader)!!,
                parcel.readParcelable(DeleteAccountConfig::class.java.classLoader)!!,
                parcel.readParcelable(DeleteAccountConfig::class.java.classLoader)!!,
                parcel.readParcelable(DeleteAccountConfig::class.java.classLoader)!!,
                parcel.readParcelable(DeleteAccountConfig::class.java.classLoader)!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<DeleteAccountConfig?>(size)
        }
    }

    /*
     * DSL-Builder with sensible defaults.
     */
    constructor(block: DeleteAccountConfigDSL.() -> Unit) : this(
        DeleteAccountConfigDSL().apply(block).sanitized
    )

    /**
     * Lets the public DSL constructor delegate to the primary one by copying every field of the
     * config it has already built.
     */
    private constructor(seed: DeleteAccountConfig) : this(
        seed.icon,
        seed.headline,
        seed.body,
        seed.confirmButton,
        seed.cancelButton,
        seed.displayMode
    )
}
