/*
 * Lets the user choose, after onboarding, between starting profiling and going straight to the
 * main screen. Profiling opens on top of this activity, while skipping starts MainActivity in a
 * cleared task. show is the entry point from another activity. Like the continue button, it
 * applies ActivityTransitions right after startActivity.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.security.bindCompletable
import app.security.makeStatusBarTranslucent
import extensions.putPairsExtra
import app.adapter.ActivityTransitions
import de.renmeno.mobile.travelsuite.databinding.ActivityOnBoardingProfilingTourBinding
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.profiling.main.ProfilingActivity

class OnBoardingProfilingTourActivity :
    OnBoardingProfilingBaseActivity<ActivityOnBoardingProfilingTourBinding>(
        ActivityOnBoardingProfilingTourBinding::inflate
    ) {

    fun goToMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK empties the current task, so Back from MainActivity
        // cannot return to onboarding.
        intent.flags =
            Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    fun goToProfiling() {
        // No flags are set, so this activity stays underneath and Back from profiling returns
        // here.
        startActivity(Intent(this, ProfilingActivity::class.java))
    }

    /**
     * beim Klick mit dem Fall Profiling Button gehts zum Profiling
     * Wenn der Benutzer Text Button klickt er kommer direkt
     * auf die Hauptseite ( abbruch Profiling)
     **/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The status bar change runs as a Completable handed to bindCompletable.
        bindCompletable(makeStatusBarTranslucent())

        binding.uiContinueButton.setOnClickListener {
            goToProfiling()
            ActivityTransitions.applyTransition(this)
        }

        binding.tvSkipProfiling.setOnClickListener { goToMainActivity() }

    }

    companion object {
        fun show(activity: FragmentActivity) {
            val intent = Intent(activity, OnBoardingProfilingTourActivity::class.java)
            intent.putPairsExtra()
            activity.startActivity(intent)
            ActivityTransitions.applyTransition(activity)
        }
    }
}
