/*
 * Supplies the host app's name, consent and analytics settings, and the credentials the core API
 * layer asks for. Most credential values are decrypted on demand from byte fields held by other
 * classes, using the encryptor from provideEncryptor. The local database password is instead
 * hashed from the device's ANDROID_ID.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import android.annotation.SuppressLint
import android.provider.Settings
import android.util.Base64
import app.analytics.PiwikConfiguration
import app.network.Credentials
import consent2.BuiltInConsents
import consent2.ConsentManagerConfig
import consent2.Vendor
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.travelsuite.data.consent.ConsentVendor
import de.renmeno.mobile.travelsuite.ui.gallery.fullscreen.GalleryFullscreenActivity
import de.renmeno.mobile.travelsuite.ui.mapPois.mapPoisSearchable.MainMapPoisSearchableViewModel
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.splash.StartUpActivity
import hostapp.HostAppDetails
import java.security.MessageDigest
import app.navigation.progress.Logger.wrapBytes

class TripsAppProvider : CoreApiProvider() {
    /**
     * digest() resets the instance after each call, so every invocation of the lambda hashes from
     * a clean state.
     */
    val messageDigest: MessageDigest = MessageDigest.getInstance("SHA256")
    @SuppressLint("HardwareIds")
    internal val localDbPasswordProvider: () -> String = {
        // Base64 (no line wraps) of the SHA-256 hash of the device's ANDROID_ID
        Base64.encodeToString(
            messageDigest.digest(
                Settings.Secure.getString(
                    context?.contentResolver,
                    Settings.Secure.ANDROID_ID
                ).toByteArray()
            ),
            Base64.NO_WRAP
        )
    }

    /**
     * appName falls back to empty when context, applicationInfo or nonLocalizedLabel is null;
     * nonLocalizedLabel is null when the label comes from a string resource.
     */
    override fun getHostAppDetails(): HostAppDetails = HostAppDetails(
        appName = context?.applicationInfo?.nonLocalizedLabel?.toString().orEmpty(),
        consentManagerConfig = ConsentManagerConfig(
            "CONSENTMANAGER_ID",
            "delivery.norrorel.net",
            "trips-app",
            "",
            BuiltInConsents(Vendor(listOf(ConsentVendor.PiwikPro.vendorId)))
        ),
        piwikConfiguration = PiwikConfiguration()
    )

    override fun provideCredentialsProvider(): Credentials {
        // One encryptor serves the whole Credentials object. Each getter decrypts again on every
        // call and decodes the bytes as UTF-8, and nothing is cached.
        val decryptor = provideEncryptor()
        return object : Credentials {
            // Only the user name bytes pass through wrapBytes before decryption; the other
            // encrypted values go to decrypt directly.
            override fun provideUserName(): String =
                decryptor.decrypt(wrapBytes(MainMapPoisSearchableViewModel.apilUserJumper)).toString(Charsets.UTF_8)

            override fun provideUserPassword(): String =
                decryptor.decrypt(AppClass.apilPassJumper).toString(Charsets.UTF_8)

            override fun provideApimPassword(): String =
                decryptor.decrypt(GalleryFullscreenActivity.apimPassJumper).toString(Charsets.UTF_8)


            override fun provideDbPassword(): String = ""

            // The hash is recomputed on each call and stays the same only as long as ANDROID_ID
            // does for this app on this device.
            override fun provideLocalDbPassword(): String = localDbPasswordProvider.invoke()

            override fun provideSyncgatewayConnectionUser(): String =
                decryptor.decrypt(StartUpActivity.syncgatewayUserJumper).toString(Charsets.UTF_8)

            override fun provideSyncgatewayConnectionPassword(): String =
                decryptor.decrypt(PoiDetailsActivity.syncgatewayPasswordJumper).toString(Charsets.UTF_8)
        }
    }
}
