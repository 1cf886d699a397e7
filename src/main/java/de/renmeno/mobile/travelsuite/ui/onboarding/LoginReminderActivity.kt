/*
 * Reminds the user to log in and routes them afterwards: the continue button logs in, then loads
 * the profile and either finishes or opens the profiling tour, while the skip text finishes
 * directly. Callers start it through show with a result launcher and get RESULT_OK, which is set
 * on every path that finishes this screen.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import de.renmeno.mobile.travelsuite.data.profiling.ProfilingRepository
import de.renmeno.mobile.travelsuite.databinding.ActivityLoginReminderBinding
import extras.savedArgument
import app.security.bindCompletable
import app.security.bindSingle
import app.security.makeStatusBarTranslucent
import extensions.putPairsExtra
import javax.inject.Inject

class LoginReminderActivity : LoginReminderBaseActivity<ActivityLoginReminderBinding>(ActivityLoginReminderBinding::inflate) {

    @Inject
    lateinit var profilingRepository: ProfilingRepository

    private val isFromOnboarding: Boolean by savedArgument(ARG_FROM_ONBOARDING, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindCompletable(makeStatusBarTranslucent())
        binding.uiContinueButton.setOnClickListener {
            doAfterLogin {
                // A profile with defined weightings ends the screen; a null profile, undefined
                // weightings or a failed load open the profiling tour instead and leave this
                // activity open.
                bindSingle(profilingRepository.getProfileSingle(), onSuccess = { userWithProfile ->
                    val profile = userWithProfile.orNull()
                    if (profile?.hasDefinedWeightings == true) {
                        finishWithResult()
                    } else {
                        startProfilingTourActivity()
                    }
                }, onError = {
                    startProfilingTourActivity()
                },)
            }
            // The login starts only after the callback above has been handed to doAfterLogin.
            loginWithUserDataMigration()
        }
        binding.tvSkipLogin.setOnClickListener {
            // When coming from onboarding, skipping opens the tour and then also finishes with
            // RESULT_OK in the same click.
            if (isFromOnboarding) {
                startProfilingTourActivity()
            }
            finishWithResult()
        }
    }

    private fun startProfilingTourActivity() {
        OnBoardingProfilingTourActivity.Companion.show(this)
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    companion object {
        const val ARG_FROM_ONBOARDING = "ARG_FROM_ONBOARDING"

        fun show(activity: FragmentActivity, fromOnboarding: Boolean, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, LoginReminderActivity::class.java)
            intent.putPairsExtra(ARG_FROM_ONBOARDING to fromOnboarding)
            launcher.launch(intent, null)
        }
    }
}
