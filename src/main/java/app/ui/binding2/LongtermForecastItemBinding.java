/*
 * Holds typed references to a ConstraintLayout root, an icon, title and subtitle text views and a
 * long-term forecast graph view, all handed to the constructor and kept in final fields.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.renmeno.mobile.weathercomponent.ui.elements.LongtermForecastGraphView;

import androidx.viewbinding.ViewBinding;

public final class LongtermForecastItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @Override
    @NonNull
    public View getRoot() {
        return this.root;
    }

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final LongtermForecastGraphView graphView;

    /**
     * titleText and subtitleText share the type AppCompatTextView, so their order is the one pair
     * the compiler cannot check; every other argument has a distinct type.
     */
    public LongtermForecastItemBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView icon, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull LongtermForecastGraphView graphView) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.graphView = graphView;
    }

}
