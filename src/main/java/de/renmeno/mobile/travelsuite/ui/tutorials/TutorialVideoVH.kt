/*
 * Binds one tutorial video to a list row. The title and description are shown or hidden depending
 * on whether they are null, and the thumbnail is loaded at thumbnail quality. Tapping anywhere on
 * the row passes the bound video to `onClick`.
 */
package de.renmeno.mobile.travelsuite.ui.tutorials

import android.view.View
import android.view.ViewGroup

import core.base.ui.adapter.TypedViewHolder

import de.renmeno.mobile.travelsuite.data.tutorials.model.TutorialVideo
import de.renmeno.mobile.travelsuite.util.extensions.load
import de.renmeno.mobile.travelsuite.util.extensions.makeGone
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageQuality
import de.renmeno.mobile.travelsuite.util.glide.ScaledImageUrl
import de.renmeno.tourset.R

import kotlinx.android.synthetic.main.element_tutorial_video.view.*

class TutorialVideoVH(private val parent: ViewGroup, val onClick: (TutorialVideo) -> Unit) :
    TypedViewHolder<TutorialVideo>(R.layout.element_tutorial_video, parent) {

    override fun bind(dataItem: TutorialVideo) {

        // Rows are reused, so visibility is set back to VISIBLE here; without it, a row hidden for
        // an earlier item with a null title would stay gone.
        dataItem.title?.let {
            itemView.uiTutorialTitle.visibility = View.VISIBLE
            itemView.uiTutorialTitle.setText(it)
        } ?: itemView.uiTutorialTitle.makeGone()

        dataItem.description?.let {
            itemView.uiTutorialDescription.visibility = View.VISIBLE
            itemView.uiTutorialDescription.setText(it)
        } ?: itemView.uiTutorialDescription.makeGone()

        itemView.ivTutorialVideoIcon.run {
            // The thumbnail is clipped to the view's outline, so the image follows the view's
            // outline shape.
            setClipToOutline(true)
            load(
                ScaledImageUrl(
                    dataItem.thumbnailUrl,
                    ScaledImageQuality.THUMBNAIL
                )
            )
        }

        // The listener is replaced on every bind, so a tap reports the item currently bound rather
        // than one shown in this row before.
        itemView.setOnClickListener { onClick.invoke(dataItem) }
    }
}
