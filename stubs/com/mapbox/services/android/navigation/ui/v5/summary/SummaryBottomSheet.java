/* Stand-in for the Mapbox navigation UI's SummaryBottomSheet (mapbox-android-navigation-ui 0.26 as the
 * app forked it; its support-library dependencies are not served): the route summary view, with
 * the fields the app sets under their short names: c distance, d duration, e arrival text, k the
 * progress shown while a route is calculated, n whether one is. */
package com.mapbox.services.android.navigation.ui.v5.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SummaryBottomSheet extends LinearLayout {
    public final TextView c;
    public final TextView d;
    public final TextView e;
    public final View k;
    public boolean n;

    public SummaryBottomSheet(Context context) {
        this(context, null);
    }

    public SummaryBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        e = new TextView(context);
        d = new TextView(context);
        c = new TextView(context);
        k = new ProgressBar(context);
        k.setVisibility(INVISIBLE);
        addView(e);
        addView(d);
        addView(c);
        addView(k);
    }
}
