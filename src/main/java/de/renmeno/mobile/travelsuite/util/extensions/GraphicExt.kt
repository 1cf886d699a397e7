/*
 * Draws a Drawable into a new ARGB_8888 bitmap of its intrinsic size, stretching its bounds over
 * the whole canvas first.
 */
package de.renmeno.mobile.travelsuite.util.extensions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(): Bitmap {

    val bitmap = Bitmap.createBitmap(this.intrinsicWidth, this.intrinsicHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    this.setBounds(0, 0, canvas.width, canvas.height)
    this.draw(canvas)

    return bitmap

}
