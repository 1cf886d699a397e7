/*
 * Supplies the app's credentials to the core layer by overriding provideCredentialsProvider from
 * CoreApiProvider. Most values are stored encrypted in companion fields of other classes and are
 * decrypted each time they are requested. The local database password is instead derived from the
 * device's Android ID.
 */
package de.renmeno.mobile.travelsuite

import android.annotation.SuppressLint
import android.provider.Settings
import android.util.Base64

import mobile.app.core.common.credentials.CredentialsProvider

import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.travelsuite.logic.main.PlaceViewModel
import de.renmeno.mobile.travelsuite.ui.gallery.fullscreen.GalleryFullscreenActivity
import de.renmeno.mobile.travelsuite.ui.poi.details.poiDetails.PoiDetailsActivity
import de.renmeno.mobile.travelsuite.ui.splash.StartUpActivity

import java.security.MessageDigest

class TravelSuiteAppProvider : CoreApiProvider() {

    val messageDigest = MessageDigest.getInstance("SHA256")

    // Local database password: SHA-256 hash of the device's Android ID, Base64-encoded
    @SuppressLint("HardwareIds")
    internal var localDbPasswordProvider = {
        val androidId = Settings.Secure.getString(context?.contentResolver, Settings.Secure.ANDROID_ID)
        Base64.encodeToString(messageDigest.digest(androidId.toByteArray()), Base64.NO_WRAP)
    }

    /**
     * Each call builds a new provider that captures one encryptor. Nothing is cached: every getter
     * decrypts again and turns the bytes into a String using the platform default charset.
     */
    override fun provideCredentialsProvider(): CredentialsProvider {
        val encryptor = provideEncryptor()
        return object : CredentialsProvider {

            override fun provideSyncgatewayConnectionUser(): String = String(encryptor.decrypt(StartUpActivity.Companion.syncgatewayUserJumper))

            override fun provideSyncgatewayConnectionPassword(): String = String(encryptor.decrypt(PoiDetailsActivity.syncgatewayPasswordJumper))

            override fun provideUserName(): String = String(encryptor.decrypt(PlaceViewModel.apilUserJumper))

            override fun provideUserPassword() = String(encryptor.decrypt(AppClass.apilPassJumper))

            override fun provideLocalDbPassword() = localDbPasswordProvider.invoke()

            override fun provideApimPassword(): String = String(encryptor.decrypt(GalleryFullscreenActivity.apimPassJumper))

            override fun provideDbPassword(): String = ""

            override fun provideOauthCallbackUri(): String = "app.example.travel://oauth2callback/"
        }
    }
}
