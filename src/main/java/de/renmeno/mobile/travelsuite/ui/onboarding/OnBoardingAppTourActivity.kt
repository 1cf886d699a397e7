/*
 * Runs a four-page onboarding pager: three tour pages, the last of which asks for location access,
 * followed by a privacy page whose checkbox gates the final button. onCreate builds the fragments,
 * and building each one appends its page to pages, so the list's indices match the pager's
 * positions and every page lookup goes through pages.indexOf. The continue button acts on the
 * current position, a page-change listener recolours the four dots and relabels or disables the
 * button, and the privacy fragment reports its checkbox through onCheckChange. Continuing on the
 * last page marks onboarding as shown, returns RESULT_OK and accepts the newest privacy and terms
 * documents.
 */
package de.renmeno.mobile.travelsuite.ui.onboarding

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.legal.LegalDocumentManager
import de.renmeno.mobile.travelsuite.data.legal.VersionedDocumentType
import de.renmeno.mobile.travelsuite.data.onboarding.OnboardingRepository
import de.renmeno.mobile.travelsuite.databinding.ActivityOnBoardingAppTourBinding
import de.renmeno.mobile.travelsuite.util.deeplink.DeeplinkManager
import app.security.makeStatusBarTranslucent
import extensions.putPairsExtra
import extensions.view.tint
import javax.inject.Inject
import location.LocationPermissionHelper
import de.renmeno.mobile.travelsuite.util.location.LocationPermissionResult

/**
 * Registers itself as the privacy fragment's agreement listener, so checkbox changes arrive in
 * onCheckChange.
 */
class OnBoardingAppTourActivity :
    OnBoardingAppTourBaseActivity<ActivityOnBoardingAppTourBinding>(ActivityOnBoardingAppTourBinding::inflate),
    OnBoardingInformationPrivacyFragment.OnAgreementCheckListener {

    companion object {
        /**
         * Starts the tour through the caller's launcher; the caller sees RESULT_OK only after the
         * last page is continued.
         */
        fun show(activity: Activity, launcher: ActivityResultLauncher<Intent>) {
            val intent = Intent(activity, OnBoardingAppTourActivity::class.java).putPairsExtra()
            launcher.launch(intent)
        }

        /**
         * Jumps straight to position 3, the privacy page in the order onCreate builds, without
         * asking for location access; handlePermissionClick also reaches this when the request
         * ends in neither granted nor denied.
         */
        private fun onSkipTourClick(activity: OnBoardingAppTourActivity, view: View) {
            activity.binding.viewPager.currentItem = 3
        }

        /**
         * Compares the pager position with each page's index in pages; a position matching none of
         * them does nothing.
         */
        private fun onContinueClick(activity: OnBoardingAppTourActivity, view: View) {
            val currentItem = activity.binding.viewPager.currentItem
            when {
                currentItem == activity.pages.indexOf(OnboardingPage.AppTourExplore) -> {
                    activity.goToNextPage(activity.binding.viewPager.currentItem)
                }
                currentItem == activity.pages.indexOf(OnboardingPage.AppTourTrips) -> {
                    activity.goToNextPage(activity.binding.viewPager.currentItem)
                }
                currentItem == activity.pages.indexOf(OnboardingPage.AppTourFind) -> {
                    // On the location page, continuing goes through the permission flow, which
                    // decides whether to advance.
                    activity.handlePermissionClick(activity.binding.viewPager.currentItem)
                }
                currentItem == activity.pages.indexOf(OnboardingPage.Privacy) -> {
                    // The privacy page is last, so goToNextPage finishes the activity here; finish
                    // does not return early, so both documents are still accepted after it.
                    activity.goToNextPage(activity.binding.viewPager.currentItem)
                    activity.legalDocumentManager.acceptNewestLegalDocuments(VersionedDocumentType.PRIVACY)
                    activity.legalDocumentManager.acceptNewestLegalDocuments(VersionedDocumentType.AGB)

                }
            }
        }
    }
    @Inject
    lateinit var onboardingRepository: OnboardingRepository

    @Inject
    lateinit var locationPermissionManager: LocationPermissionHelper

    /**
     * Filled only as a side effect of getFragmentForOnBoardingPage, in call order; indexOf yields
     * -1 for a page that was never built.
     */
    private val pages: MutableList<OnboardingPage> = mutableListOf()

    enum class OnboardingPage {
        AppTourExplore, AppTourTrips, AppTourFind, Privacy
    }
    /**
     * Kept so onPageSelected can restore the button state when the user returns to the privacy
     * page.
     */
    private var aggreementChecked = false

    @Inject
    lateinit var legalDocumentManager: LegalDocumentManager


    private var locationPermissionGranted = false

    /**
     * Set by pressing back on the privacy page; afterwards handlePermissionClick advances without
     * asking for location access.
     */
    private var isSkippedLocationPermission = false

    /**
     * Appends the page to pages before returning its fragment, so the order of calls must match
     * the adapter's list and each page must be built once.
     */
    private fun getFragmentForOnBoardingPage(onboardingPage: OnboardingPage): Fragment {
        return when (onboardingPage) {
            OnboardingPage.AppTourExplore -> {
                pages.add(OnboardingPage.AppTourExplore)
                OnBoardingImageFragment.newInstance(
                    OnBoardingTourData(
                        titleRes = R.string.onboarding_app_tour_entdecken_title,
                        description = getText(R.string.onboarding_app_tour_entdecken_description),
                        iconRes = R.drawable.ic_compass_black_primary,
                        imageRes = R.drawable.image_entdecken_on_boarding
                    )
                )
            }
            OnboardingPage.AppTourTrips -> {
                pages.add(OnboardingPage.AppTourTrips)
                OnBoardingImageFragment.newInstance(
                    OnBoardingTourData(
                        titleRes = R.string.onboarding_app_tour_reisen_title,
                        description = getText(R.string.onboarding_app_tour_reisen_description),
                        iconRes = R.drawable.ic_briefcase_black_primary,
                        imageRes = R.drawable.image_reisen_on_boarding
                    )
                )
            }
            OnboardingPage.AppTourFind -> {
                pages.add(OnboardingPage.AppTourFind)
                OnBoardingImageFragment.newInstance(
                    OnBoardingTourData(
                        titleRes = R.string.onboarding_app_tour_finden_title,
                        description = getText(R.string.onboarding_app_tour_finden_description),
                        iconRes = R.drawable.ic_place_on_boarding,
                        imageRes = R.drawable.image_karte_on_boarding
                    )
                )
            }
            OnboardingPage.Privacy -> {
                pages.add(OnboardingPage.Privacy)
                OnBoardingInformationPrivacyFragment()
            }
        }
    }
    /**
     * The privacy fragment is created without a listener, so the listener is attached here
     * whenever that fragment attaches to the activity.
     */
    override fun onAttachFragment(fragment: Fragment) {
        (fragment as? OnBoardingInformationPrivacyFragment)?.let {
            (fragment as? OnBoardingInformationPrivacyFragment)?.setOnAgreementCheckListener(this)
        }
    }

    /**
     * On the privacy page, back steps to the location page instead of leaving. Example: with four
     * pages, back on position 3 moves to 2, resets the button label and marks the location request
     * as skipped; on any other page, or if privacy were at position 0, back is handled normally.
     */
    override fun onBackPressed() {
        val skipLocationPageIndex = pages.indexOf(OnboardingPage.Privacy)
        if (binding.viewPager.currentItem == skipLocationPageIndex && binding.viewPager.currentItem != 0) {
            binding.viewPager.currentItem = skipLocationPageIndex - 1
            binding.uiContinueButton.setText(R.string.trips_continue_button)
            isSkippedLocationPermission = true
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Example: on position 3 of four pages, 4 - 1 == 3, so onboarding is recorded as shown and the
     * activity finishes with RESULT_OK; on position 1 the pager moves to 2.
     */
    private fun goToNextPage(currentPageNum: Int) {
        if (pages.size - 1 == currentPageNum) {
            onboardingRepository.setOnboardingShown(true)
            setResult(RESULT_OK)
            finish()
        } else {
            binding.viewPager.setCurrentItem(currentPageNum + 1)
        }
    }

    /**
     * Always stores the state, but only changes the button while the privacy page is showing;
     * onPageSelected applies the stored value when that page is selected later.
     */
    override fun onCheckChange(checked: Boolean) {
        aggreementChecked = checked
        if (binding.viewPager.currentItem == pages.indexOf(OnboardingPage.Privacy)) {
            binding.uiContinueButton.isEnabled = checked
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTranslucent()

        // The order of this list defines both the pager positions and the indices in pages.
        val adapter =
            OnBoardingPagerAdapter(
                supportFragmentManager,
                listOf(
                    getFragmentForOnBoardingPage(OnboardingPage.AppTourExplore),
                    getFragmentForOnBoardingPage(OnboardingPage.AppTourTrips),
                    getFragmentForOnBoardingPage(OnboardingPage.AppTourFind),
                    getFragmentForOnBoardingPage(OnboardingPage.Privacy)
                )
            )

        binding.viewPager.adapter = adapter
        // With two pages kept alive on each side, the privacy fragment at position 3 is created
        // once the user reaches position 1, before it is shown.
        binding.viewPager.offscreenPageLimit = 2
        binding.uiContinueButton.setOnClickListener { onContinueClick(this, it) }
        // The pager does not report the initial selection to a listener added afterwards, so the
        // first dot is highlighted here.
        binding.imgDot1.tint(ContextCompat.getColor(this, R.color.adac_yellow))

        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Highlights the selected page's dot and greys the other three, then sets the button's
            // label and enabled state for that page.
            override fun onPageSelected(position: Int) {
                // The skip link is only shown on the location page
                binding.tvSkipTour.isVisible = position == 2

                when {
                    position == pages.indexOf(OnboardingPage.AppTourExplore) -> {
                        binding.imgDot2.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.gray_black40))
                        binding.imgDot3.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.gray_black40))
                        binding.imgDot4.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.gray_black40))

                        binding.imgDot1.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.adac_yellow))
                        binding.uiContinueButton.setText(R.string.trips_continue_button)
                        binding.uiContinueButton.isEnabled = true
                    }
                    position == pages.indexOf(OnboardingPage.AppTourTrips) -> {
                        binding.uiContinueButton.isEnabled = true

                        binding.imgDot1.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.gray_black40))
                        binding.imgDot3.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.gray_black40))
                        binding.imgDot4.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.gray_black40))

                        binding.imgDot2.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.adac_yellow))
                        binding.uiContinueButton.setText(R.string.trips_continue_button)
                        binding.uiContinueButton.isEnabled = true
                    }
                    position == pages.indexOf(OnboardingPage.AppTourFind) -> {
                        binding.imgDot1.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.gray_black40))
                        binding.imgDot2.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.gray_black40))
                        binding.imgDot4.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.gray_black40))

                        binding.imgDot3.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.adac_yellow))

                        // shouldShowRequestPermissionRationale is false both before any request
                        // and after the user has declined for good, so the stored flag separates
                        // those two cases.
                        if (locationPermissionManager.isPermissionGranted()) {
                            binding.uiContinueButton.setText(R.string.trips_continue_button)
                        } else if(!ActivityCompat.shouldShowRequestPermissionRationale(locationPermissionManager.getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                            && locationPermissionManager.sharedPreferences.getBoolean("REQUESTED_LOCATION_PERMISSION", false)) {
                            // Already asked before, so the permission can only be granted in the settings
                            binding.uiContinueButton.setText(R.string.settings)
                        } else {
                            // Not granted and still askable, so the button offers the system
                            // request.
                            binding.uiContinueButton.setText(
                                R.string.error_location_permission_button_permission
                            )
                        }
                        binding.uiContinueButton.isEnabled = true
                    }
                    position == pages.indexOf(OnboardingPage.Privacy) -> {
                        binding.imgDot1.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.gray_black40))
                        binding.imgDot2.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.gray_black40))
                        binding.imgDot3.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.gray_black40))

                        binding.imgDot4.tint(ContextCompat.getColor(this@OnBoardingAppTourActivity, R.color.adac_yellow))
                        binding.uiContinueButton.setText(R.string.trips_continue_button)
                        // Stays disabled until the agreement checkbox is ticked, using the value
                        // stored by onCheckChange.
                        binding.uiContinueButton.isEnabled = aggreementChecked
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        // The link is visible only on position 2, as set in onPageSelected.
        binding.tvSkipTour.setOnClickListener { onSkipTourClick(this, it) }

    }

    /**
     * Asks for location access only when it is missing and the user has not come back from the
     * privacy page; in every other case it advances at once.
     */
    private fun handlePermissionClick(currentItem: Int) {
        if (!locationPermissionManager.isPermissionGranted() && !isSkippedLocationPermission) {
            locationPermissionManager.requestLocationAccess() { locationState ->
                when (locationState) {
                    LocationPermissionResult.PERMISSION_GRANTED -> {
                        binding.uiContinueButton.setText(R.string.trips_continue_button)
                        locationPermissionGranted = true
                        goToNextPage(currentItem)
                    }
                    // On denial the activity stays on this page and the button points to the
                    // settings instead.
                    LocationPermissionResult.PERMISSION_DENIED -> {
                        binding.uiContinueButton.setText(R.string.settings)
                    }
                    else -> {
                        // Any other result goes to the privacy page through the skip link's click
                        // handler.
                        binding.tvSkipTour.performClick()
                    }
                }
            }
        } else {
            locationPermissionGranted = true
            goToNextPage(currentItem)
        }
    }

    /**
     * The lock is taken before super.onStart, so it is already in place while the base activity's
     * start logic runs.
     */
    override fun onStart() {
        DeeplinkManager.lockDeeplinks()
        super.onStart()
    }
}
