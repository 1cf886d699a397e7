/*
 * Returns the adapter position of the view the SnapHelper would snap to, or NO_POSITION without a
 * layout manager or snap view.
 */
@file:JvmName("SnapOnScrollListenerKt")

package de.renmeno.mobile.travelsuite.ui.shared

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
  val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
  val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
  return layoutManager.getPosition(snapView)
}
