/*
 * A full-screen loading activity that is opened and closed through intents sent by the companion's
 * show and close. close starts the same activity again with a "close" extra. A fresh instance
 * finishes immediately in onCreate, and an existing instance that gets the intent through
 * onNewIntent finishes there. Back presses are swallowed, and the status bar is made translucent
 * and tinted.
 */
package de.renmeno.mobile.travelsuite.ui.loading

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.ui.base.HiltTripsActivity
import de.renmeno.mobile.travelsuite.databinding.ActivityFullscreenLoadingBinding
import app.resources2.ColorRes
import app.security.bindCompletable
import app.security.makeStatusBarTranslucent

class FullscreenLoadingActivity :
    HiltTripsActivity<ActivityFullscreenLoadingBinding>(ActivityFullscreenLoadingBinding::inflate) {

    companion object {

        fun show(context: Context) {
            startActivity(context, false)
        }

        fun close(context: Context) {
            startActivity(context, true)
        }

        private fun startActivity(context: Context, close: Boolean) {
            val intent = Intent(
                context,
                FullscreenLoadingActivity::class.java
            ).apply {
                // Required when starting an activity from a context that is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)

                if (close) {
                    putExtra("close", true)
                }
            }
            ContextCompat.startActivity(context, intent, null)
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // Back presses are ignored while the loading screen is shown.
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A close request that creates a new instance finishes it before any status bar setup
        // runs.
        if (intent?.getBooleanExtra("close", false) == true) {
            finishWithoutTransition()
            return
        }
        bindCompletable(makeStatusBarTranslucent(this))
        window.statusBarColor = ContextCompat.getColor(this, ColorRes.black_30)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // A null intent, missing extras or an absent key all count as false, so only an explicit
        // close request finishes the activity.
        val close = intent?.extras?.getBoolean("close") == true

        if (close) {
            finishWithoutTransition()
        }
    }
}
