/* Stand-in for the Mapbox navigation UI's SoundButton (mapbox-android-navigation-ui 0.26 as the app
 * forked it; its support-library dependencies are not served): a plain view that keeps the mute
 * flag; toggle() flips it and returns whether the sound is now muted. */
package com.mapbox.services.android.navigation.ui.v5;

import android.content.Context;
import android.view.View;

public class SoundButton extends View {
    public boolean muted;

    public SoundButton(Context context) {
        super(context);
    }

    public boolean toggle() {
        muted = !muted;
        return muted;
    }
}
