/*
 * Shows a screen of miscellaneous entries. Terms and imprint open in-app destinations through the
 * navigation graph, contact starts an email carrying a device description, and the version row
 * shows a build string and opens the changelog. The account-deletion row is hidden or shown by
 * watching the auth session's profile stream. All click listeners except the deletion row's are
 * wired in onViewCreated; that one is set only once the profile emits NoOpResult.
 */
package de.renmeno.mobile.travelsuite.ui.misc

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.get
import androidx.navigation.navOptions

import app.auth2.AuthSession
import app.auth2.NoOpResult
import app.auth2.NotLoggedIn

import app.util.hide
import extensions.registerForResult
import app.util.setPaddings
import app.util.show

import dagger.hilt.android.AndroidEntryPoint

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.databinding.FragmentMiscHomeBinding
import de.renmeno.mobile.travelsuite.ui.changelog.main.ChangelogActivity
import de.renmeno.mobile.travelsuite.ui.user.deleteUser.DeleteUserAccountActivity
import de.renmeno.mobile.travelsuite.util.androidPlatform.deviceInfo.DeviceInfoHelper
import de.renmeno.mobile.travelsuite.util.androidPlatform.intent.IntentActionPresets

import javax.inject.Inject

import app.security.bindFlowable

@AndroidEntryPoint
class MiscHomeFragment :
    MiscHomeFragmentBase<FragmentMiscHomeBinding>(FragmentMiscHomeBinding::inflate) {

    @Inject
    lateinit var authRepository: AuthSession
    private var versionText: String? = null

    private val versionCode: Int
        get() {
            return 222
        }

    private val viewModel: MiscHomeViewModel by viewModels()

    /**
     * The result callback is empty, so anything the changelog screen returns is ignored.
     */
    private val changeLogLauncher =
        registerForResult(this) { }

    private fun navigateToContent(type: MiscContentType) {
        val controller = findNavController()
        try {
            // The destination's label is set before navigating so that destination shows the
            // type's title; if the lookup or string fails, the error is swallowed and navigation
            // still happens.
            controller.graph[type.navigationID].label = getString(type.navigationTitle)
        } catch (exception: Exception) {
            // the title is optional; navigation goes on without it
        }

        // No arguments are passed; the screen slides in from the right and slides back out to the
        // right when popped.
        controller.navigate(type.navigationID, null, navOptions {
            anim {
                enter = R.anim.enter_from_right
                popExit = R.anim.exit_to_right
            }
        })
    }

    private fun onTermsClicked(view: View) {
        navigateToContent(MiscContentType.TERMS_AND_CONDITIONS)
    }

    private fun onContactClicked(view: View) {
        IntentActionPresets.actionOpenEmail(
            this@MiscHomeFragment.activity,
            getString(R.string.misc_contact_email),
            getString(R.string.menu_more_items_contact_mail_subject),
            DeviceInfoHelper.getDeviceDescription(this@MiscHomeFragment.context)
        )
    }

    private fun onImprintClicked(view: View) {
        navigateToContent(MiscContentType.IMPRINT)
    }

    private fun onChangelogClicked(view: View) {
        // The changelog on the view model may be null, and in that case the tap does nothing.
        viewModel.changelog?.also {
            ChangelogActivity.show(requireActivity(), it, changeLogLauncher)
        }
    }

    private fun onDeleteAccountClicked(view: View) {
        activity?.also {
            it.startActivity(Intent(it, DeleteUserAccountActivity::class.java))
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val parentContainer: LinearLayout
        parentContainer = binding.miscHomeHolder
        // Side padding is reapplied after each configuration change so a configuration-specific
        // value of margin_side_default takes effect.
        parentContainer.setPaddings(R.dimen.margin_side_default, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.dataTermsAndConditionsItem.setOnClickListener(::onTermsClicked)
        binding.contactItem.setOnClickListener(::onContactClicked)
        binding.impressumItem.setOnClickListener(::onImprintClicked)
        // With versionCode at 222 this yields "Version: 4.5.2, Build: 222".
        versionText = "Version: 4.5.2, Build: " + versionCode
        binding.versionItem.subText = versionText
        binding.versionItem.setOnClickListener(::onChangelogClicked)

        bindFlowable(this, authRepository.profile, {
            // Profile results other than NotLoggedIn and NoOpResult leave the row's last
            // visibility and listener unchanged.
            when (it) {
                is NotLoggedIn -> {
                    binding.removeAccountItem.hide()
                }
                is NoOpResult -> {
                    binding.removeAccountItem.show()
                    // Each NoOpResult emission sets the listener again, replacing the previous
                    // one.
                    binding.removeAccountItem.setOnClickListener(::onDeleteAccountClicked)
                }
                else -> {
                    // do nothing
                }
            }
        })
    }

}
