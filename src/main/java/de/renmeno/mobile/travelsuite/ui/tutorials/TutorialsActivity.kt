/*
 * Shows a scrollable list of tutorial videos and opens a tapped one in a fullscreen player. Items
 * come from the view model's displayItems and are pushed into a typed adapter that has a single
 * factory for TutorialVideo rows. Loading starts only after the observer is registered. The back
 * button and the toolbar home button both leave through onBackPressed, which plays the slide-out
 * animation that mirrors the slide-in set in onCreate.
 */
package de.renmeno.mobile.travelsuite.ui.tutorials

import android.content.Context
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup

import androidx.lifecycle.Observer

import core.base.ui.adapter.TypedViewHolder
import core.base.ui.adapter.TypedViewHolderAdapter
import core.base.ui.adapter.TypedViewHolderFactory

import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.data.tutorials.model.TutorialVideo
import de.renmeno.mobile.travelsuite.logic.tutorials.TutorialsActivityViewModel
import de.renmeno.mobile.travelsuite.ui.base.BaseInjectableActivity
import de.renmeno.mobile.travelsuite.ui.trips.details.WrapperVH
import de.renmeno.mobile.travelsuite.ui.video.FullscreenVideoActivity

import io.reactivex.functions.BiFunction

import kotlinx.android.synthetic.main.activity_tutorials.*

import shared.android.util.extensions.common.intentFor

class TutorialsActivity : BaseInjectableActivity(R.layout.activity_tutorials) {

    companion object {
        fun show(context: Context) {
            context.startActivity(
                context.intentFor<TutorialsActivity>()
            )
        }
    }

    /**
     * Must be assigned before onCreate reaches the observe call, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: TutorialsActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        overridePendingTransition(R.anim.enter_from_right, R.anim.stay)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.video_tutorials_title)
        // adapter is a property initializer, so it already exists here even though it is declared
        // below.
        rvTutorialVideos.adapter = adapter
        // A failed result is ignored and the list keeps its previous items; a result that is not
        // failed must carry non-null data, or the !! throws.
        viewModel.displayItems.observe(this, Observer { mData ->
            if (!mData.failed) {
                val untypedDisplayItems = mData.data!!
                // Both comparison callbacks use plain equality, so both depend on the items'
                // equals().
                adapter.updateItems(
                    untypedDisplayItems,
                    BiFunction<Any, Any, Boolean> { oldItem, newItem -> oldItem == newItem },
                    BiFunction<Any, Any, Boolean> { oldItem, newItem -> oldItem == newItem }
                )
            }
        })
        // Runs on every onCreate, so a recreated activity loads again.
        viewModel.loadTutorialVideos()
    }

    val adapter = TypedViewHolderAdapter.Builder<Any>()
        .addFactory(object : TypedViewHolderFactory<TutorialVideo>(TutorialVideo::class.java) {
            override fun build(parent: ViewGroup): TypedViewHolder<TutorialVideo> {
                // The bound reference ::onVideoClicked ties each row's click to this activity
                // instance.
                return WrapperVH(TutorialVideoVH(parent, ::onVideoClicked), parent)
            }
        })
        .build()

    fun onVideoClicked(video: TutorialVideo) {
        FullscreenVideoActivity.show(this, video.url, video.title)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Passing 0 gives the returning screen no animation while this one slides out to the
        // right.
        overridePendingTransition(0, R.anim.exit_to_right)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

}
