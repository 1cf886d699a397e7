/*
 * Shows coachmarks over a translucent fullscreen as a series of batches. The current batch goes to
 * the CoachmarkOverlay, and each coachmark also adds its own view to the root layout. Batches from
 * later intents wait in a first-in, first-out queue. A tap on the root or a back press shows the
 * next batch, and the activity finishes without animation once the queue is empty.
 */
package de.renmeno.coreui.coachmarks

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import app.coachmarks.Coachmark
import extras.intentExtra
import app.security.makeStatusBarTranslucent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import de.renmeno.coreui.R
import ui.base.InjectingLayoutActivity

/**
 * Show coachmarks as interactive fullscreen overlay
 */
class CoachmarkActivity : InjectingLayoutActivity(R.layout.activity_coachmark) {
    private val pendingCoachmarks: MutableList<List<Coachmark>> = mutableListOf()
    private val shownViews: MutableList<View> = mutableListOf()
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * onNewIntent reads the same key when it queues later batches.
     */
    private var coachmarks by intentExtra("COACHMARKS_EXTRA", emptyList<Coachmark>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disposables.add(makeStatusBarTranslucent().subscribe())
        window.statusBarColor = ContextCompat.getColor(this, R.color.transparent)
        refreshCoachmarks()

        findViewById<RelativeLayout>(R.id.uiTransparentRoot).setOnClickListener {
            showNextCoachmark()
        }
    }

    fun refreshCoachmarks() {
        findViewById<CoachmarkOverlay>(R.id.uiCoachmarkOverlay)?.let {
            it.coachmarks = coachmarks
        }

        // Removes the previous batch's views before the current batch's views are added.
        for (view in shownViews) findViewById<RelativeLayout>(R.id.uiTransparentRoot)?.removeView(view)

        for (coachmark in coachmarks) {
            val result = coachmark.getTextView(this)
            // getTextView supplies the view and its layout params as a pair.
            findViewById<RelativeLayout>(R.id.uiTransparentRoot)?.addView(result.first, result.second)
            shownViews.add(result.first)
        }
    }

    override fun onBackPressed() {
        // While batches are queued, back shows the next batch instead of leaving.
        if (pendingCoachmarks.isEmpty()) super.onBackPressed()
        showNextCoachmark()
    }

    /** Show next enqueued coachmarks, or finish if no more coachmarks remain. */
    fun showNextCoachmark() {
        if (pendingCoachmarks.isEmpty()) {
            finish()
            // Calling this directly after finish suppresses the exit animation.
            overridePendingTransition(0, 0)
        } else {
            // removeAt(0) takes the oldest queued batch first.
            coachmarks = pendingCoachmarks.removeAt(0)
            refreshCoachmarks()
        }
    }

    override fun onDestroy() {
        // Disposes the status bar subscription made in onCreate.
        disposables.clear()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        // A missing extra or a value that is not a list is ignored. A new batch is only queued,
        // and it appears on the next tap or back press.
        val overlays = intent?.extras?.get("COACHMARKS_EXTRA") as? List<Coachmark>
        if (overlays != null) pendingCoachmarks.add(overlays)
        super.onNewIntent(intent)
    }

    companion object
}
