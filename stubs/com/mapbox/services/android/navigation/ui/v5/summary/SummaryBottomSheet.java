/* Stand-in for the Mapbox navigation UI's SummaryBottomSheet (mapbox-android-navigation-ui 0.26 as the
 * app forked it; its support-library dependencies are not served): the route summary view, with
 * the fields the app sets: distance, duration and arrival text, the progress shown while a route
 * is calculated, and whether one is. */
package com.mapbox.services.android.navigation.ui.v5.summary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SummaryBottomSheet extends LinearLayout {
    public final TextView distanceRemainingText;
    public final TextView timeRemainingText;
    public final TextView arrivalTimeText;
    public final View rerouteProgressBar;
    public boolean isRerouting;

    public SummaryBottomSheet(Context context) {
        this(context, null);
    }

    public SummaryBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        arrivalTimeText = new TextView(context);
        timeRemainingText = new TextView(context);
        distanceRemainingText = new TextView(context);
        rerouteProgressBar = new ProgressBar(context);
        rerouteProgressBar.setVisibility(INVISIBLE);
        addView(arrivalTimeText);
        addView(timeRemainingText);
        addView(distanceRemainingText);
        addView(rerouteProgressBar);
    }
}
