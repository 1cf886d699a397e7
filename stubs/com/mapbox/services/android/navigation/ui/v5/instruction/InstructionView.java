/* Stand-in for the Mapbox navigation UI's InstructionView (mapbox-android-navigation-ui 0.26 as the
 * app forked it; its support-library dependencies are not served): a plain view that keeps the
 * instruction list (hideInstructionList hides it, showInstructionList shows it), the sound button,
 * the view model, the progress shown and the feedback data, and finds the host's fragment manager.
 * The own types (view model, progress, feedback data) are kept as the app sets them. */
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
    public final View instructionListLayout;
    public final SoundButton soundButton;
    public Object navigationViewModel;
    public Object shownProgress;
    public Object feedbackData;

    public InstructionView(Context context) {
        this(context, null);
    }

    public InstructionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        instructionListLayout = new View(context);
        instructionListLayout.setVisibility(GONE);
        soundButton = new SoundButton(context);
        addView(instructionListLayout);
        addView(soundButton);
    }

    public void hideInstructionList(boolean animate) {
        instructionListLayout.setVisibility(GONE);
    }

    public void showInstructionList() {
        instructionListLayout.setVisibility(VISIBLE);
    }

    /** The fragment manager of the activity that hosts the view, or null outside one. */
    public FragmentManager getSupportFragmentManager() {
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
