/*
 * Shows a changelog handed over in the launching intent as a list of changes, then closes with
 * RESULT_OK. Callers start it through the companion's show, which stores the changelog under
 * EXTRA_CHANGELOG so the intentExtra delegate can read it back. onCreate feeds those changes into
 * an adapter that wraps each one in a ChangeVH. All three buttons and the back press go through
 * closeChangelog, which asks the view model to mark the changelog as shown, sets the result and
 * finishes.
 */
package de.renmeno.mobile.travelsuite.ui.changelog.main

import recycler.registerViewBindingHolder
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import builder.AdapterBuilder
import app.security.bindCompletable
import app.security.makeStatusBarTranslucent
import extensions.putPairsExtra
import de.renmeno.mobile.travelsuite.data.changelog.model.Change
import de.renmeno.mobile.travelsuite.data.changelog.model.Changelog
import de.renmeno.mobile.travelsuite.databinding.ActivityChangelogBinding
import de.renmeno.mobile.travelsuite.databinding.ElementChangelogChangeBinding
import de.renmeno.mobile.travelsuite.ui.changelog.main.elements.ChangeVH
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.scrollView.isScrollable
import extras.intentExtra
import kotlinx.coroutines.launch
import app.util.ViewUtils
import app.util.hide
import app.util.onNextLayout
import app.util.show

class ChangelogActivity : ChangelogBaseActivity<ActivityChangelogBinding>(
    ActivityChangelogBinding::inflate
) {

    val viewModel: ChangelogViewModel by viewModels()

    /**
     * Read under the same key that show writes, so the activity relies on being started through
     * show.
     */
    val changelog: Changelog by intentExtra(EXTRA_CHANGELOG, null)

    private val adapter = AdapterBuilder()
        .registerViewBindingHolder<Change, ElementChangelogChangeBinding>(
            ElementChangelogChangeBinding::inflate
        ) {
            ChangeVH(it)
        }
        .build()

    private fun closeChangelog() {
        // setChangelogAsShown is not suspending and starts its own coroutine in viewModelScope, so
        // this launch returns at once and does not hold back setResult and finish.
        lifecycleScope.launch {
            viewModel.setChangelogAsShown()
        }
        setResult(RESULT_OK)
        finish()
    }

    override fun onBackPressed() {
        // Closed first, so the result is RESULT_OK before anything finishes the screen.
        closeChangelog()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bindCompletable(makeStatusBarTranslucent())

        ViewUtils.observeOnGroup(binding.uiChangelogRoot, this)

        binding.uiChangelogRecyclerView.adapter = adapter

        adapter.setItems(changelog.changelog)
        adapter.refresh()

        binding.uiScrollableChangelogButton.setOnClickListener {
            closeChangelog()
        }
        binding.uiCloseButton.setOnClickListener {
            closeChangelog()
        }
        binding.uiChangelogButton.setOnClickListener {
            closeChangelog()
        }

        // When the content fits without scrolling, swap the scrollable button for the fixed one
        binding.uiChangelogScrollView.onNextLayout {
            // Checked only after the next layout, because before that the scroll view has no
            // measured size to compare with its content.
            if (!binding.uiChangelogScrollView.isScrollable()) {
                binding.uiScrollableChangelogButton.hide()
                binding.uiChangelogButton.show()
            }
        }
    }

    companion object {

        private const val EXTRA_CHANGELOG = "CHANGELOG_EXTRA"

        fun show(
            activity: Activity,
            changelog: Changelog,
            launcher: ActivityResultLauncher<Intent>
        ) {
            val intent = Intent(activity, ChangelogActivity::class.java)
            intent.putPairsExtra(EXTRA_CHANGELOG to changelog)
            // Started through the caller's result launcher, so the caller receives the RESULT_OK
            // that closeChangelog sets.
            launcher.launch(intent, null)
        }
    }
}
