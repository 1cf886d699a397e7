/*
 * Lets the user view and change two login settings, the keep-me-signed-in switch and the
 * authorization user agent, and save them through msalConfigRepository. onCreate reads the current
 * environment name from the config store and finds the B2C config entry for that environment,
 * which supplies the defaults. It also reads any saved "KMSI" and "USER_AGENT" values from the
 * repository preferences. The switch and spinner start from the saved values, falling back to
 * those defaults. Save persists both and finishes, reset restores the defaults on screen without
 * saving, and cancel navigates up.
 */
package de.renmeno.mobile.logincomponent.ui.conf

import android.os.Bundle
import android.widget.ArrayAdapter

import app.b2c.B2CAuthConfigListReader

import app.config.storage.ConfigStore

import app.msal.MsalConfigRepository
import app.config4.CoreApiAccessor

import ui.base.InjectingLayoutActivity

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_config_msal.*

import app.resources5.R

import app.config3.ConfigSpinnerListener

class ConfigMsalActivity :
        InjectingLayoutActivity(R.layout.activity_config_msal) {

    // Resources
    private val endpointsHolder: Lazy<ConfigStore> = lazy {
        // Looked up lazily, on first use in onCreate rather than when the activity is constructed.
        CoreApiAccessor.getCoreApi().configManager
    }
    /**
     * getString needs the activity's resources, so the label is read lazily after creation.
     */
    val defaultEnvironmentLabel = lazy { getString(R.string.config_naming_default_environment) }

    // Adapters
    private lateinit var userAgentSpinnerAdapter: ArrayAdapter<String>

    // Repos
    @Inject
    lateinit var msalConfigRepository: MsalConfigRepository
    @Inject
    lateinit var b2CAuthConfigListReader: B2CAuthConfigListReader

    // Local
    private var displayKeepMeSignedIn: Boolean = false
    /**
     * Default user agent of the matching environment config; it is set in onCreate and reused by
     * the reset button.
     */
    lateinit var configAuthUserAgent: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Precondition: the config store must hold an endpoints config, otherwise this throws.
        val environment_chosen = endpointsHolder.value.endpointsConfig!!.name
        val allConfigs = b2CAuthConfigListReader.read()
        // Yields null when KMSI was never saved, which separates "unset" from a saved false that
        // getBoolean alone would hide.
        val savedKeepMeSignedIn = msalConfigRepository.preferences.run {
            if (contains("KMSI"))
                getBoolean("KMSI", false)
            else null
        }
        val savedUserAgent = msalConfigRepository.preferences.getString(
                "USER_AGENT",
                null
        )

        // True if either setting was ever saved; for example, a saved USER_AGENT with no KMSI
        // still counts.
        val hasSavedUserSettings = !(savedKeepMeSignedIn == null && savedUserAgent == null)

        // Requires an entry whose environment equals the current name, otherwise this throws.
        val matchingConfig = allConfigs.configsList
                .find { it.environment == environment_chosen }!!

        this.displayKeepMeSignedIn = allConfigs.layoutState.displayCheckboxKeepMeSignedIn
        this.configAuthUserAgent = matchingConfig.config.authUserAgent

        // Set general labels values
        label_auth_user_agent.text =
                "authorization_user_agent"
        // When any setting was saved, the default-environment label is shown instead of the
        // environment name.
        environmentTextView.text =
                if (hasSavedUserSettings) defaultEnvironmentLabel.value else environment_chosen

        // Configure Auth User Agent Spinner
        val defaultJsonUserAgent = UserAgent.allValues
        // Spinner positions equal the indices of allValues, which is why indexOf on that same list
        // picks the selection here and in reset.
        userAgentSpinnerAdapter = ArrayAdapter(
                this,
                android.R.layout.simple_spinner_dropdown_item,
                defaultJsonUserAgent
        )
        userAgentSpinner.adapter = userAgentSpinnerAdapter
        // A saved user agent takes precedence over the config default.
        userAgentSpinner.setSelection(
                defaultJsonUserAgent.indexOf(
                        savedUserAgent ?: this.configAuthUserAgent
                )
        )
        userAgentSpinner.onItemSelectedListener =
                ConfigSpinnerListener(this)

        // Configure KSMI switch
        setKeepMeSignedInChecked(savedKeepMeSignedIn ?: this.displayKeepMeSignedIn)

        // Saving status
        saveButton
                .setOnClickListener {
                    // The selected item is cast to String because the adapter holds only strings.
                    msalConfigRepository.save(
                            ksmiSwitch.isChecked,
                            userAgentSpinner.selectedItem as String
                    )
                    finish()
                }
        // Cancelling status
        cancelButton
                .setOnClickListener { onSupportNavigateUp() }
        // Reset to default
        resetButton
                .setOnClickListener {
                    // display keep me signed in as defined default config
                    setKeepMeSignedInChecked(this.displayKeepMeSignedIn)
                    // display the user agent as defined default config
                    userAgentSpinner.setSelection(
                            defaultJsonUserAgent.indexOf(
                                    this.configAuthUserAgent
                            )
                    )
                }
    }

    // We consider that we are doing a "manual" update of display - see onCheckedChangeListener
    fun setKeepMeSignedInChecked(isChecked: Boolean) {
        // Prevent calling OnCheckedChangeListener
        ksmiSwitch.setOnCheckedChangeListener(null)
        // The listener is detached while this value is set, so the setup and reset calls do not
        // force the spinner to PRIVATE; only a toggle by the user does.
        ksmiSwitch.isChecked = isChecked
        // Re-enable OnCheckedChanged Listener
        ksmiSwitch.setOnCheckedChangeListener { _, isChecked ->
            // If User has unchecked, we must set User Agent as PRIVATE
            if (!isChecked) {
                // Change associated spinner to PRIVATE
                userAgentSpinner.setSelection(
                        userAgentSpinnerAdapter.getPosition(
                                UserAgent.PRIVATE.id
                        )
                )
            }
        }
    }

    private companion object {

        const val DEFAULT_FLAG = 0
    }

}
