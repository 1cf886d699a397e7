/*
 * Creates a gallery placeholder: the image icon, scaled to a fixed square, drawn centered on the
 * placeholder background scaled to the requested size. Both drawables are loaded from resources on
 * each call and forced with !!, so a missing resource throws.
 */
package de.renmeno.mobile.travelsuite.util.glide

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import app.resources3.DimenIds
import app.resources3.DrawableIds
import androidx.core.content.ContextCompat

abstract class FallbackDrawableFactory {
    companion object {
        fun getGalleryFallbackDrawable(
            context: Context,
            width: Int,
            height: Int
        ): Drawable{
            val size = context.resources.getDimensionPixelSize(DimenIds.empty_state_icon_size)
            val icon = BitmapDrawable(
                context.resources,
                Bitmap.createScaledBitmap(
                    ContextCompat.getDrawable(context, DrawableIds.ic_image)!!.mutate().toBitmap(),
                    size,
                    size,
                    true
                )
            ).bitmap

            // Zero or negative dimensions, as from an unsized view, fall back to the icon size,
            // which gives a square tile.
            val w = if (width > 0) width else size
            val h = if (height > 0) height else size

            // copy makes a mutable ARGB_8888 bitmap, which Canvas needs in order to draw into it.
            val cloud = BitmapDrawable(
                context.resources,
                Bitmap.createScaledBitmap(
                    ContextCompat.getDrawable(context, DrawableIds.empty_image_placeholder_bg)!!.mutate().toBitmap(),
                    w,
                    h,
                    true
                )
            ).bitmap.copy(Bitmap.Config.ARGB_8888, true)

            // Centers the icon: with w 300, h 200 and size 48, it is drawn at left 126, top 76.
            Canvas(cloud).drawBitmap(icon, (w / 2f) - (size / 2f), (h / 2f) - (size / 2f), null)

            return BitmapDrawable(context.resources, cloud)
        }
    }
}
