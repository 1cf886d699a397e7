/*
 * Carries the sheet state through the platform's saved-state parcel: the integer is written after
 * the superclass state and read back in that same order, so both sides must change together.
 */
package app.bottomsheet

import android.os.Parcel
import android.os.Parcelable
import androidx.customview.view.AbsSavedState

internal class SheetSavedState : AbsSavedState {

  val state: Int

  internal constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
    state = source.readInt()
  }

  internal constructor(superState: Parcelable, state: Int) : super(superState) {
    this.state = state
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    super.writeToParcel(out, flags)
    out.writeInt(state)
  }

  companion object {
    /**
     * JvmField exposes CREATOR as the static field Android looks up to rebuild parcels; the
     * loaderless variant passes a null loader.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<SheetSavedState> = object : Parcelable.ClassLoaderCreator<SheetSavedState> {
      override fun createFromParcel(source: Parcel, loader: ClassLoader?): SheetSavedState =
        SheetSavedState(source, loader)

      override fun createFromParcel(source: Parcel): SheetSavedState = SheetSavedState(source, null)

      override fun newArray(size: Int): Array<SheetSavedState?> = arrayOfNulls(size)
    }
  }
}
