package app.coachmarks;

import android.content.Context;
import android.graphics.Path;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.Serializable;

import kotlin.Pair;

/**
 * One highlighted area of the coachmark screen: the hole it cuts into the dark overlay and the
 * text shown beside it. Coachmarks travel to that screen as an intent extra.
 */
public interface Coachmark extends Serializable {

    /** The area left clear in the overlay, in screen coordinates. */
    Path getTransparentViewBounds();

    /** The coachmark's text view and its place in the screen's transparent root. */
    Pair<View, RelativeLayout.LayoutParams> getTextView(Context context);
}
