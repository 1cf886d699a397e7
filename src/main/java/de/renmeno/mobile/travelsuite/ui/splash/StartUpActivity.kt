/*
 * Runs the app's start-up as a fixed chain of steps and then opens the main screen, or closes the
 * app when a required step is refused or fails. Each step ends by calling goToNextStep, either
 * directly, from an Rx or flow callback, from a dialog button, or from an activity result
 * callback. That method reads the shared currentStep field to find the step whose sequence is one
 * higher. When none is left, finishStartUp opens MainActivity, passing deeplink data along if
 * present. The steps run strictly one after another, because each next step starts only from the
 * previous step's completion path.
 */
package de.renmeno.mobile.travelsuite.ui.splash

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import app.model.Announcement
import androidx.lifecycle.lifecycleScope
import de.renmeno.mobile.travelsuite.data.deprecation.DeprecationManager
import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager
import de.renmeno.mobile.travelsuite.databinding.ActivitySplashBinding
import de.renmeno.mobile.travelsuite.ui.changelog.main.ChangelogActivity
import de.renmeno.mobile.travelsuite.ui.main.MainActivity
import de.renmeno.mobile.travelsuite.ui.onboarding.LoginReminderActivity
import de.renmeno.mobile.travelsuite.ui.onboarding.OnBoardingAppTourActivity
import de.renmeno.mobile.travelsuite.ui.toc.TocChangeActivity
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkData
import de.renmeno.mobile.travelsuite.util.error.TripsExceptionCause
import dialog.DialogListener
import dialog.ForcedUpdateDialog
import dialog.OptionalUpdateDialog
import errors.ErrorResult
import extensions.putPairsExtra
import app.security.bindCompletable
import app.security.bindSingle
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.schedulers.Schedulers
import app.navigation.progress.Logger
import state.MapEvent.MapCleared
import state.MapEvent.MapDataLoaded
import javax.inject.Inject

/**
 * Starts the app and initializes it. Checks the login state. Checks if on-boarding needs to be
 * shown.
 */
@Suppress("TooManyFunctions")
class StartUpActivity :
    StartUpActivityBase<ActivitySplashBinding>(ActivitySplashBinding::inflate),
    DialogListener {
    // region Lifecycle methods
    override fun onCreate(savedInstanceState: Bundle?) {
        // If the launcher reopens the app while its task already exists, this extra instance is
        // not the task root; finishing it leaves the running task in front instead of restarting
        // start-up.
        super.onCreate(savedInstanceState)

        // Finish if the launcher starts this activity while the app task is already running
        if (!isTaskRoot) {
            val intent = intent
            val intentAction = intent?.action
            val isLauncherIntent = intent != null && intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            if (isLauncherIntent && intentAction != null && intentAction == Intent.ACTION_MAIN) {
                finish()
                return
            }
        }

        // Runs on every launch that gets this far, before the clear-data check.
        loginViewModel.requestLoginState()
        // When app data must be cleared, none of the start-up steps run; the error's callback only
        // clears data.
        if (viewModel.getAppDataShouldBeCleared()) {
            ErrorResult(TripsExceptionCause.APP_DATA_MUST_BE_CLEARED).show(this) {
                viewModel.clearAppData()
            }
        } else {
            goToNextStep()
        }
    }
    // endregion

    // region Private methods
    private fun goToNextStep() {
        // Runs on the main thread and is cancelled when the activity is destroyed, so no step
        // starts after that.
        lifecycleScope.launch {
            // Looks steps up by their sequence number, not by enum order. With currentStep null, 0
            // + 1 gives Deprecation (1); after LoginReminder (6), 7 matches nothing and start-up
            // finishes.
            val nextStep =
                StartUpStep
                    .values()
                    .firstOrNull { it.sequence == (currentStep?.sequence ?: 0) + 1 }
            if (nextStep == null) {
                // There are no more steps - move on to MainActivity
                finishStartUp()
                return@launch
            }

            // Set before the step runs, so the step's callback advances from this step.
            currentStep = nextStep
            when (currentStep) {
                StartUpStep.Deprecation -> {
                    // If a dialog is shown, the step advances only from onNegativeButtonClicked.
                    showDeprecationIfNeeded()
                }
                StartUpStep.InitialSetup -> {
                    initialSetup()
                }
                StartUpStep.ChangeLog -> {
                    viewModel.checkIfShouldShowChangeLog()
                    collectShowChangelogResponse()
                }
                StartUpStep.TocChange -> {
                    // An error in loading the documents skips the step rather than blocking
                    // start-up.
                    bindSingle(
                        legalDocumentManager.getNotYetAcceptedLegalDocuments(true),
                        onSuccess = {
                            if (it.isNotEmpty()) {
                                TocChangeActivity.show(this@StartUpActivity, tocChangeLauncher)
                            } else {
                                goToNextStep()
                            }
                        },
                        onError = {
                            goToNextStep()
                        },
                    )
                }
                StartUpStep.LoginReminder -> {
                    bindSingle(
                        viewModel.shouldShowLoginReminder(),
                        onSuccess = {
                            if (it || viewModel.currentAppLaunchIncludesOnBoarding) {
                                LoginReminderActivity.show(
                                    this@StartUpActivity,
                                    true,
                                    loginReminderLauncher,
                                )
                            } else {
                                goToNextStep()
                            }
                        },
                        onError = {
                            goToNextStep()
                        },
                    )
                }
                StartUpStep.OnBoarding -> {
                    if (viewModel.currentAppLaunchIncludesOnBoarding) {
                        OnBoardingAppTourActivity.show(this@StartUpActivity, onBoardingAppTourLauncher)
                    } else {
                        goToNextStep()
                    }
                }
                // Needed because currentStep is a mutable nullable property, so the when cannot
                // smart-cast it and must cover null.
                null -> Unit
            }
        }
    }

    private fun collectShowChangelogResponse() {
        lifecycleScope.launch {
            // Reacts to each emission from the view model. A loaded true value with a changelog
            // shows it, and the launcher callback then advances. Any other loaded or cleared
            // result advances at once. Other events are ignored.
            viewModel.shouldShowChangelogResult.collect { changelogResult ->
                when (changelogResult) {
                    is MapDataLoaded -> {
                        val shouldShowChangelog = changelogResult.data
                        if (shouldShowChangelog) {
                            val changelog = viewModel.getChangelog()
                            if (changelog != null) {
                                ChangelogActivity.show(this@StartUpActivity, changelog, changeLogLauncher)
                            } else {
                                goToNextStep()
                            }
                        } else {
                            goToNextStep()
                        }
                    }
                    is MapCleared -> {
                        goToNextStep()
                    }
                    else -> Unit
                }
            }
        }
    }

    private fun initialSetup() {
        // Waits for the first login state. firstOrError ends the wait after one value, or fails if
        // the stream completes empty. Then it runs the view model's initialization and only then
        // advances.
        bindCompletable(
            loginViewModel.authRepository
                .getLoginState()
                .onBackpressureLatest()
                .firstOrError()
                .flatMapCompletable {
                    // On an io worker of its own: its steps wait for the user's database, which the
                    // login observer looks up on an io worker, and the worker this chain came on goes
                    // back to the pool (firstOrError cancels its source) while this still runs on it.
                    viewModel.initialize().subscribeOn(Schedulers.io())
                },
            onComplete = {
                goToNextStep()
            },
            onError = {
                ErrorResult(TripsExceptionCause.INITIALIZATION).show(this) {
                    // A failed initialization shows an error and then closes every activity of
                    // this task, so start-up does not go on.
                    finishAffinity()
                }
                Logger.logError(it)
            },
        )
    }

    private fun finishStartUp() {
        // Both checks come from the base class. The deeplink path hands its data to MainActivity;
        // otherwise MainActivity starts in a fresh task.
        if (this.isCalledViaDeeplink() && this.deeplinkData != null) {
            this.deeplinkData?.let {
                MainActivity.showFromDeeplink(this, it)
            }
        } else {
            Intent(this, MainActivity::class.java).let {
                // CLEAR_TASK with NEW_TASK removes this activity and everything else in the task,
                // so Back cannot return to the splash.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                startActivity(it)
            }
        }
    }

    private fun showDeprecationIfNeeded() {
        lifecycleScope.launch {
            // Only an Announcement result shows the dialog; any other status moves straight on.
            val deprecationType = deprecationManager.getVersionDeprecationStatus()
            if (deprecationType is Announcement) {
                deprecationManager.showVersionDeprecationDialog(supportFragmentManager, deprecationType)
            } else {
                goToNextStep()
            }
        }
    }
    // endregion

    // region Helper classes
    enum class StartUpStep(
        val sequence: Int,
    ) {
        /**
         * Sequence values must stay unique and consecutive from 1. A gap stops the chain at that
         * gap, because goToNextStep then finds no next step and finishes.
         */
        Deprecation(1),
        InitialSetup(2),
        OnBoarding(3),
        ChangeLog(4),
        TocChange(5),
        LoginReminder(6),
    }
    // endregion

    val viewModel: StartUpViewModel by viewModels()

    // region Properties
    private var currentStep: StartUpStep? = null

    /**
     * Injected by field injection; reading it before injection throws because it is lateinit.
     */
    @Inject
    lateinit var deprecationManager: DeprecationManager

    @Inject
    lateinit var legalDocumentManager: LegalDocumentManager

    // endregion

    override fun onNegativeButtonClicked(source: DialogFragment?) {
        // Looks the dialog up by tag rather than using source, then advances past the Deprecation
        // step.
        val dialog = supportFragmentManager.findFragmentByTag("DEPRECATION_DIALOG_TAG") as DialogFragment?
        dialog?.dismiss()
        goToNextStep()
    }

    override fun onPositiveButtonClicked(source: DialogFragment?) {
        // Update dialogs open the store page and do not advance, so start-up stays on this step.
        if (source is OptionalUpdateDialog || source is ForcedUpdateDialog) {
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + this.packageName),
                    ),
                )
            } catch (e: ActivityNotFoundException) {
                // Used when no app handles the market scheme, opening the same page over https
                // instead.
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + this.packageName,
                        ),
                    ),
                )
            }
        } else {
            // Other dialogs are only dismissed, without advancing.
            source?.dismiss()
        }
    }

    /**
     * The changelog and login reminder results advance whatever their result code.
     */
    internal val changeLogLauncher =
        Logger.registerForResult(this) {
            goToNextStep()
        }

    internal val loginReminderLauncher =
        Logger.registerForResult(this) {
            goToNextStep()
        }

    /**
     * Callback for toc change activity
     */
    internal val tocChangeLauncher =
        Logger.registerForResult(this) { result ->
            if (result.resultCode == RESULT_OK) {
                goToNextStep()
            } else {
                // Refusing the changed terms, or any result other than OK, closes the app's
                // activities instead of continuing.
                finishAffinity()
            }
        }

    private val onBoardingAppTourLauncher =
        Logger.registerForResult(this) { result ->
            if (result.resultCode ==
                RESULT_OK
            ) {
                goToNextStep()
            } else {
                // Leaving the app tour without OK ends the app in the same way as refused terms.
                finishAffinity()
            }
        }

    companion object {
        val syncgatewayUserJumper = Logger.wrapBytes(byteArrayOf(58, -46, 49, 91, -34))

        fun showFromDeeplink(
            activity: Activity,
            deeplinkData: DeeplinkData,
        ) {
            // The deeplink is stored under DEEPLINK_TYPE_EXTRA. TASK_ON_HOME with NEW_TASK makes
            // leaving the new task return to the home screen.
            Intent(activity, StartUpActivity::class.java).also {
                it.putPairsExtra("DEEPLINK_TYPE_EXTRA" to deeplinkData)
            }.also {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_TASK_ON_HOME)
                activity.startActivity(it)
            }
        }
    }
}
