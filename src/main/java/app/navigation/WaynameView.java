/*
 * CardView holding the way name text, whose height spec is replaced by maxHeight.
 */
package app.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class WaynameView extends CardView {
    public TextView waynameText;
    public int maxHeight;

    // The height is always measured with maxHeight as its spec.
    @Override
    public final void onMeasure(final int widthMeasureSpec, int heightMeasureSpec) {
        // A plain pixel count has zero mode bits, so the superclass receives an UNSPECIFIED spec
        // of that size; maxHeight is 0 until it is set.
        heightMeasureSpec = this.maxHeight;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public WaynameView(final Context context, final AttributeSet set) {
        super(context, set);
    }
}
