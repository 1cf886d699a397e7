/*
 * Shows the media of one gallery item as a list, opens a fullscreen view when a cell is tapped,
 * and restores the shared-element transition onto the right cell when that view returns. The items
 * come from the intent extras written by show, get their shadows turned off, and are passed to a
 * delegate adapter with one holder type for images and one for videos. Taps go from each holder's
 * onItemClick through galleryItemClick to openImage. On return, onActivityReenter holds the
 * transition back, scrolls to the chosen item, moves the transition names onto its cell, and then
 * starts the transition.
 */
package de.renmeno.mobile.travelsuite.ui.gallery.list

import builder.AdapterBuilder
import app.ui.adapter.BaseViewHolder
import app.ui.adapter.DelegateAdapter
import app.ui.adapter.ViewHolderFactory
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import de.renmeno.mobile.travelsuite.R
import de.renmeno.mobile.travelsuite.databinding.ActivityGalleryListBinding
import app.ui.binding.ImageMediaItemBinding
import app.ui.binding.VideoMediaItemBinding
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItem
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryItemVH
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryMode
import de.renmeno.mobile.travelsuite.ui.gallery.GalleryTransitionNames
import de.renmeno.mobile.travelsuite.ui.gallery.ImageMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.MediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.VideoMediaItem
import de.renmeno.mobile.travelsuite.ui.gallery.fullscreen.GalleryFullscreenActivity
import de.renmeno.mobile.travelsuite.ui.image.FallbackImage
import de.renmeno.mobile.travelsuite.ui.shared.transition.CustomSharedElementCallback
import de.renmeno.mobile.travelsuite.util.androidPlatform.view.recyclerView.decoration.RecyclerViewMarginDecoration
import app.util.dpToPx
import extras.optionalExtra
import extras.intentExtra
import extensions.putPairsExtra
import app.navigation.progress.Logger
import recycler.asBaseViewHolder

class GalleryListActivity : GalleryListActivityBase<ActivityGalleryListBinding>(ActivityGalleryListBinding::inflate) {

    companion object {
        /**
         * Writes the three values as extras under the same keys the delegated properties below
         * read; poiId and fallbackImage may be null, and the activity is started without a result.
         */
        fun show(context: Context, galleryItem: GalleryItem, poiId: String? = null, fallbackImage: FallbackImage? = null) {
            context.apply {
                val intent = Intent(this, GalleryListActivity::class.java)
                intent.apply {
                    putPairsExtra(
                        "GALLERY_EXTRA" to galleryItem,
                        "POI_ID_EXTRA" to poiId,
                        "FALLBACK_IMAGE_EXTRA" to fallbackImage
                    )
                }
                startActivity(intent)
            }
        }
    }

    private val sharedElementCallback = CustomSharedElementCallback()
    /**
     * Built on first access, which happens in onCreate.
     */
    private val adapter by lazy { initAdapter() }

    /**
     * The empty callback ignores the result; what fullscreen sends back is read in
     * onActivityReenter instead.
     */
    private val galleryFullscreenLauncher = Logger.registerForResult(this) {}

    /**
     * Declared non-null, so it relies on GALLERY_EXTRA being present, which show always provides.
     */
    var galleryItem: GalleryItem by intentExtra("GALLERY_EXTRA", null)
    var poiId: String? by optionalExtra("POI_ID_EXTRA", null)
    var fallbackImage : FallbackImage? by optionalExtra("FALLBACK_IMAGE_EXTRA", null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        supportActionBar?.setTitle(R.string.gallery_list_title)

        binding.rvGalleryList.adapter = adapter
        binding.rvGalleryList?.addItemDecoration(RecyclerViewMarginDecoration(dpToPx(8), dpToPx(4)))

        // map returns the same objects, so the shadow flag is changed on the gallery item's own
        // media items.
        val transitionNames = galleryItem.items.map { item ->
            item.showShadows = false
            item
        }
        adapter.setItems(transitionNames)
        adapter.refresh()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Plays the shared-element exit transition before finishing, instead of closing at
                // once.
                supportFinishAfterTransition()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onActivityReenter(resultCode: Int, data: Intent?) {
        handleReenterTransition(resultCode, data)
    }

    private fun handleReenterTransition(resultCode: Int, data: Intent?) {
        // Every branch below must end in supportStartPostponedEnterTransition, or the return
        // transition would stay held.
        supportPostponeEnterTransition()

        // Both extras are optional; a missing or wrongly typed value becomes null through as?.
        val selectedImage = data?.getSerializableExtra("SELECTED_IMAGE_EXTRA") as? MediaItem
        val sharedNames = data?.getSerializableExtra("GALLERY_TRANSITION_NAMES_EXTRA") as? GalleryTransitionNames

        if (selectedImage != null) {
            // Scrolling first gets the selected cell laid out, and the post runs after that layout
            // pass, when its holder can be found.
            scrollToItem(selectedImage)

            binding.rvGalleryList.post {
                // Clearing every visible cell first stops a recycled cell from keeping the shared
                // names, so only the selected one carries them.
                clearTransitionNamesFromViewHolders()

                // Find the correct ViewHolder for the selected image
                val viewHolder = getViewHolderForItem(selectedImage)
                // Re-apply transition names to the correct ViewHolder
                if (sharedNames != null && viewHolder != null) {
                    viewHolder.setTransitionNames(sharedNames)
                }

                // When a holder was found, the transition waits one more frame on its view so the
                // new names are applied; otherwise it starts at once.
                viewHolder?.itemView?.post {
                    supportStartPostponedEnterTransition()
                } ?: supportStartPostponedEnterTransition()
            }
        } else {
            supportStartPostponedEnterTransition()
        }
    }

    // Resets the transition names of all bound gallery view holders.
    private fun clearTransitionNamesFromViewHolders() {
        // findViewHolderForAdapterPosition returns null for positions with no laid-out holder, so
        // only cells on screen are reset.
        for (i in 0..adapter.itemCount) {
            val viewHolder = binding.rvGalleryList.findViewHolderForAdapterPosition(i)
            if (viewHolder is GalleryItemVH<*, *>) {
                viewHolder.setTransitionNames(GalleryTransitionNames(null, null, null))
            }
        }
    }

    // Find the correct ViewHolder for the given MediaItem.
    private fun getViewHolderForItem(mediaItem: MediaItem): GalleryItemVH<*, *>? {
        // Items are matched by previewThumbnailUrl rather than by identity, because the selected
        // item comes back deserialized from an intent extra.
        val position = adapter.data.indexOfFirst { (it as? MediaItem)?.previewThumbnailUrl == mediaItem.previewThumbnailUrl }
        return binding.rvGalleryList.findViewHolderForAdapterPosition(position) as? GalleryItemVH<*, *>
    }

    /**
     * Each holder copies this value when the factory builds it, so assigning a new lambda later
     * only reaches holders built after that.
     */
    var galleryItemClick: ((View, MediaItem, GalleryItemVH<*, *>?) -> Unit) = { view, item, vh ->
        openImage(item, vh, galleryFullscreenLauncher)
    }

    private fun initAdapter(): DelegateAdapter {
        return AdapterBuilder(4)
            .addFactory(object : ViewHolderFactory(ImageMediaItem::class.java) {
                override fun build(parent: ViewGroup): BaseViewHolder {
                    val view = ImageMediaItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                    return asBaseViewHolder(ListImageMediaVH(view, GalleryMode.ROUNDED, { fallbackImage } ).apply {
                        onItemClick = galleryItemClick
                    })
                }
            })
            .addFactory(object : ViewHolderFactory(VideoMediaItem::class.java) {
                override fun build(parent: ViewGroup): BaseViewHolder {
                    val view = VideoMediaItemBinding.inflate(LayoutInflater.from(parent.context), parent)
                    return asBaseViewHolder(ListVideoMediaVH(view, GalleryMode.ROUNDED, { fallbackImage } ).apply {
                        onItemClick = galleryItemClick
                    })
                }
            })
            .build()
    }

    private fun openImage(mediaItem: MediaItem, sharedView: GalleryItemVH<*, *>?, fullscreenLauncher: ActivityResultLauncher<Intent>) {
        // The tapped holder, which may be null, is passed along with the launcher, so the
        // fullscreen screen's return comes back through onActivityReenter.
        GalleryFullscreenActivity.show(this@GalleryListActivity, galleryItem, mediaItem, sharedView, launcher = fullscreenLauncher)
    }

    private fun scrollToItem(mediaItem: MediaItem, callback: (() -> Unit)? = null) {
        // Uses the same thumbnail-URL match as getViewHolderForItem.
        val position = adapter.data.indexOfFirst { (it as? MediaItem)?.previewThumbnailUrl == mediaItem.previewThumbnailUrl }

        binding.rvGalleryList.scrollToPosition(position)
    }
}
