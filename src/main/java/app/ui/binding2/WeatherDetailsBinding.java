/*
 * Holds typed references to a ConstraintLayout root, two image views and seven text views for
 * location, min/max, precipitation, current description, current temperature, time and day, all
 * stored once by the constructor without any lookup.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class WeatherDetailsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    /**
     * primaryIcon and secondaryIcon share one type; only their position in the constructor call
     * tells them apart.
     */
    @NonNull
    public final AppCompatImageView primaryIcon;

    @NonNull
    public final AppCompatImageView secondaryIcon;

    @NonNull
    public final AppCompatTextView locationText;

    @NonNull
    public final AppCompatTextView minMaxText;

    @NonNull
    public final AppCompatTextView precipitationText;

    @NonNull
    public final AppCompatTextView currentDescriptionText;

    @NonNull
    public final AppCompatTextView currentTempText;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView dayText;

    /**
     * Argument order must match the parameter list exactly: the two image views share one type and
     * the seven text views another, so swapping, say, timeText and dayText still compiles and
     * binds each field to the other view.
     */
    public WeatherDetailsBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView primaryIcon, @NonNull AppCompatImageView secondaryIcon,
            @NonNull AppCompatTextView locationText, @NonNull AppCompatTextView minMaxText,
            @NonNull AppCompatTextView precipitationText,
            @NonNull AppCompatTextView currentDescriptionText,
            @NonNull AppCompatTextView currentTempText, @NonNull AppCompatTextView timeText,
            @NonNull AppCompatTextView dayText) {
        this.root = root;
        this.primaryIcon = primaryIcon;
        this.secondaryIcon = secondaryIcon;
        this.locationText = locationText;
        this.minMaxText = minMaxText;
        this.precipitationText = precipitationText;
        this.currentDescriptionText = currentDescriptionText;
        this.currentTempText = currentTempText;
        this.timeText = timeText;
        this.dayText = dayText;
    }

}
