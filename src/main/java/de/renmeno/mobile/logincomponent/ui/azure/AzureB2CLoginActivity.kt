/*
 * Runs an injected authenticator as the whole job of this screen and returns its outcome to the
 * caller as the activity result. onCreate first sets up the toolbar with a tinted close icon as
 * the up indicator, then subscribes to the authenticator's stream: success gives RESULT_OK, any
 * error gives RESULT_CANCELED, and both finish the activity. The one subscription lives in
 * loginDisposable, which is replaced in onCreate and disposed in onDestroy.
 */
package de.renmeno.mobile.logincomponent.ui.azure

import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import app.util.applySchedulers

import logging.Logger

import ui.base.InjectingLayoutActivity

import io.reactivex.rxjava3.disposables.Disposable

import javax.inject.Inject

import kotlinx.android.synthetic.main.log_b2c_activity.uiToolbar

import app.resources5.R

import app.login2.ActivityAuthenticator

/**
 * Do not depend on it directly.
 */
@Deprecated("Never use this directly, use LoginScreenLauncher")
class AzureB2CLoginActivity : InjectingLayoutActivity(R.layout.log_b2c_activity) {

    @Inject
    lateinit var initializeAndAuthenticate: ActivityAuthenticator

    /**
     * Starts as an empty Disposable so that dispose() can be called before any login subscription
     * exists.
     */
    private var loginDisposable: Disposable = Disposable.empty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(uiToolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setTitle(R.string.login_weblogin_toolbar_title_alternative)
            // Tinted close icon, or no icon if the resource cannot be found
            val icon: Drawable? =
                try {
                    // The drawable is tinted in place with a color resolved against this
                    // activity's theme, so it follows the day/night icon tint.
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_close_black_primary, null)!!.apply {
                        DrawableCompat.setTint(
                            this,
                            ContextCompat.getColor(this@AzureB2CLoginActivity, R.color.tint_daynight_icon)
                        )
                    }
                } catch (e: Resources.NotFoundException) {
                    null
                }
            if (icon != null) {
                setHomeAsUpIndicator(icon)
            }
        }
        Logger.logVerbose(this, "Requesting user login $this")
        // Any earlier subscription is dropped before the field is overwritten, so at most one
        // login stream is observed per activity instance.
        this.loginDisposable.dispose()
        this.loginDisposable =
            this.initializeAndAuthenticate(this)
                .applySchedulers()
                .subscribe(
                    {
                        setResult(RESULT_OK)
                        finish()
                    },
                    {
                        // The caller gets only RESULT_CANCELED here, with no detail about the
                        // error.
                        setResult(RESULT_CANCELED)
                        finish()
                    }
                )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing here means a login result that arrives after destruction no longer calls
        // setResult or finish.
        this.loginDisposable.dispose()
        Logger.logVerbose(this, "Disposing login")
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow, shown as the close icon, takes the same path as the system back press.
        onBackPressed()
        return true
    }

    private companion object {

        const val DEFAULT_FLAG = 0

    }

}
