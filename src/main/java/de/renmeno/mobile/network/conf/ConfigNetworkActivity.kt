/*
 * Shows a screen where the user picks an endpoint environment from a spinner or edits the config's
 * URL entries by hand, then saves or cancels. initialize() builds the spinner options from the
 * environment names plus a manual label, selects the preselected config's name, and fills the list
 * with that config's URL entries as pairs. Text edits reach afterTextChanged, which switches the
 * spinner to the manual entry and writes the text into the working config. initialize() must run
 * first, because the lateinit fields that the other methods read are set there.
 */
package de.renmeno.mobile.network.conf

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.core.config.environment.EnvironmentsProvider
import app.common.core.config.manager.PreselectedConfigHolder
import app.common.core.network.conf.CancelClickListener
import app.common.core.network.conf.ConfigEntryViewHolderFactory
import app.common.core.network.conf.EnvironmentSelectionListener
import app.common.core.network.conf.SaveClickListener
import androidx.appcompat.app.AppCompatActivity
import core.base.ui.adapter.TypedViewHolderAdapter
import de.renmeno.mobile.core.CoreApiProvider
import de.renmeno.mobile.core.config.EndpointsConfig
import kotlinx.android.synthetic.main.activity_config_network.*

class ConfigNetworkActivity : AppCompatActivity(R.layout.activity_config_network), TextWatcher {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    // The cast throws ClassCastException if the repository does not implement
    // EnvironmentsProvider.
    val environmentProvider by lazy {
        CoreApiProvider.getInstance().documentsRepository as EnvironmentsProvider
    }
    val configManager by lazy {
        CoreApiProvider.getInstance().configManager as PreselectedConfigHolder
    }
    val manualLabel by lazy {
        getString(R.string.manual_label)
    }
    // Renders items of type Pair, and hands this activity to the factory.
    val recyclerAdapter by lazy {
        TypedViewHolderAdapter.Builder<Any>()
            .add(ConfigEntryViewHolderFactory(Pair::class.java, this))
            .build()
    }

    lateinit var spinnerAdapter: ArrayAdapter<String>
    lateinit var preselectedConfig: EndpointsConfig

    private fun initialize() {
        val environments = environmentProvider.environments
        // Throws NullPointerException when no config is preselected.
        val preselectedReference = configManager.preselectedConfig!!
        val initialValue = preselectedReference.name

        // The manual label always comes last, so for keys dev and prod the options are dev, prod,
        // manual, and the manual index equals count minus one.
        val options = environments.map.keys.toList() + manualLabel
        // The working copy starts under the manual label, so the saved result never carries an
        // environment's name.
        preselectedConfig = preselectedReference.copy(name = manualLabel)
        val capitalizedOptions = options.map { it.capitalize() }

        spinnerAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, capitalizedOptions)
        environmentSpinner.adapter = spinnerAdapter
        // Looks up the uncapitalized options, because the display list differs only in its letter
        // case.
        environmentSpinner.setSelection(options.indexOf(initialValue))
        environmentSpinner.onItemSelectedListener = EnvironmentSelectionListener(this, options)

        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = recyclerAdapter
        // Each URL map entry becomes one Pair item, which matches the factory's Pair type.
        recyclerAdapter.setItems(preselectedReference.urls.toList())

        saveButton.setOnClickListener(SaveClickListener(this))
        cancelButton.setOnClickListener(CancelClickListener(this))
    }

    // Marks the config as manually edited and selects the manual entry (last spinner item).
    fun syncPreselectedConfig() {
        // Skips the copy when the config is already marked manual.
        if (preselectedConfig.name != manualLabel) {
            preselectedConfig = preselectedConfig.copy(name = manualLabel)
        }
        environmentSpinner.tag = spinnerAdapter.count - 1
        // Passing false sets the selection without animating.
        environmentSpinner.setSelection(spinnerAdapter.count - 1, false)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Do nothing
    }

    override fun afterTextChanged(textChanged: Editable?) {
        // A null Editable changes nothing.
        if (textChanged != null) {
            // Runs before the put because it may replace preselectedConfig with a copy, so the
            // write must go to the current object.
            syncPreselectedConfig()
            (preselectedConfig.urls as MutableMap).put("pinned_certificates", textChanged.toString())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, which inflates the layout, so the synthetic view references
        // exist.
        initialize()

    }
}
