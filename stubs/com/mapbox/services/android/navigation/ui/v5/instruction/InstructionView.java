/* Stand-in for the Mapbox navigation UI's InstructionView (mapbox-android-navigation-ui 0.26 as the
 * app forked it; its support-library dependencies are not served): a plain view under the short
 * names the app uses. j0 the instruction list (e hides it, g shows it), u0 the sound button,
 * o0 the view model, q0 the progress shown, r0 the feedback data, f the host's fragment manager.
 * The own types (o0, q0, r0) are kept as the app sets them. */
package com.mapbox.services.android.navigation.ui.v5.instruction;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.mapbox.services.android.navigation.ui.v5.SoundButton;

public class InstructionView extends FrameLayout {
    public final View j0;
    public final SoundButton u0;
    public Object o0;
    public Object q0;
    public Object r0;

    public InstructionView(Context context) {
        this(context, null);
    }

    public InstructionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        j0 = new View(context);
        j0.setVisibility(GONE);
        u0 = new SoundButton(context);
        addView(j0);
        addView(u0);
    }

    public void e(boolean animate) {
        j0.setVisibility(GONE);
    }

    public void g() {
        j0.setVisibility(VISIBLE);
    }

    /** The fragment manager of the activity that hosts the view, or null outside one. */
    public FragmentManager f() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return ((FragmentActivity) context).getSupportFragmentManager();
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
