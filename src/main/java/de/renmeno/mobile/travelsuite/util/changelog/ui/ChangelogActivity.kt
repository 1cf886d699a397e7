/*
 * Full-screen activity that lists the entries of a Changelog passed in its launching intent and
 * marks that changelog as seen when the user leaves. show starts it for a result. onCreate fills
 * the RecyclerView from the extra and wires three buttons to one close path, which the back press
 * also uses. That path confirms the changelog with ChangelogManager and then finishes with
 * RESULT_OK.
 */
package de.renmeno.mobile.travelsuite.util.changelog.ui

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.registerHolder
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.util.changelog.ChangelogManager
import de.renmeno.mobile.travelsuite.util.changelog.model.Changelog
import de.renmeno.mobile.travelsuite.util.changelog.ui.elements.ChangeVH
import de.renmeno.mobile.travelsuite.util.extensions.addStatusBarOffsetAsPadding
import extras.intentExtra
import shared.android.util.extensions.common.intentFor
import de.renmeno.mobile.travelsuite.util.extensions.isScrollable
import de.renmeno.mobile.travelsuite.util.extensions.lifecycleDisposable
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.extensions.makeVisible
import de.renmeno.mobile.travelsuite.util.extensions.onLayoutCallback
import de.renmeno.tourset.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_changelog.*

class ChangelogActivity : BaseInjectableActivity(R.layout.activity_changelog) {

  companion object {
    private const val CHANGELOG_EXTRA = "CHANGELOG_EXTRA"

    /**
     * With a null activity nothing is started. The Changelog travels as an intent extra under
     * CHANGELOG_EXTRA, and the changelog delegate reads it back from there.
     */
    fun show(activity: Activity?, changelog: Changelog) {
      activity?.let {
        it.startActivityForResult(it.intentFor<ChangelogActivity>(
            CHANGELOG_EXTRA to changelog), 8236)
      }
    }
  }

  private val changelog: Changelog by intentExtra(CHANGELOG_EXTRA)
  private val adapter = TypedViewHolderAdapter.Builder<Any>()
      .registerHolder { view: ViewGroup -> ChangeVH(view) }
      .build()

  @Inject
  lateinit var changelogManager: ChangelogManager

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    bind(lifecycleDisposable())

    uiChangelogRoot.addStatusBarOffsetAsPadding(this)

    uiChangelogRecyclerView.adapter = adapter
    // The list of changes is handed to the adapter and a full redraw is requested.
    adapter.reset(changelog.changelog)
    adapter.notifyDataSetChanged()

    uiScrollableChangelogButton.setOnClickListener {
      closeChangelog()
    }

    uiCloseButton.setOnClickListener {
      closeChangelog()
    }

    uiChangelogButton.setOnClickListener {
      closeChangelog()
    }

    // After layout, if the content fits without scrolling, the button inside the scroll area is
    // hidden and the other close button is shown instead.
    onLayoutCallback(uiChangelogScrollView) {
      if (!uiChangelogScrollView.isScrollable()) {
        uiScrollableChangelogButton.makeGone()
        uiChangelogButton.makeVisible()
      }
    }
  }

  // Each close button and the back press end here, so the changelog is confirmed whichever control
  // the user takes.
  private fun closeChangelog() {
    changelogManager.confirmCurrentChangelog()
    setResult(RESULT_OK)
    finish()
  }

  override fun onBackPressed() {
    // Closed first, so the result is RESULT_OK before anything finishes the screen.
    closeChangelog()
    super.onBackPressed()
  }
}
