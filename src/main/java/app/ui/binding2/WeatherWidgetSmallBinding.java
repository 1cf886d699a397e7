/*
 * Inflates the small weather widget layout and wraps it as a typed binding: inflate creates the
 * view tree, checks that eleven required children are present in a fixed order, and passes seven
 * of them with the root to the constructor. If a lookup returns null, the shared id variable still
 * holds that child's ID, which becomes a resource name in the thrown exception. The constructor
 * only stores references, so a binding built directly skips all these checks.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.weather.res.IdRes;
import app.weather.res.LayoutRes;

import de.renmeno.mobile.weathercomponent.ui.elements.WeatherWarningView;

import androidx.viewbinding.ViewBinding;

public final class WeatherWidgetSmallBinding implements ViewBinding {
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
    public final AppCompatTextView temperatureText;

    @NonNull
    public final AppCompatTextView precipitationText;

    @NonNull
    public final AppCompatTextView descriptionText;

    @NonNull
    public final WeatherWarningView warningView;

    /**
     * Stores the given views as they are; argument order must follow the parameter list, since
     * five parameters share the type AppCompatTextView and a swap would still compile.
     */
    public WeatherWidgetSmallBinding(@NonNull ConstraintLayout root,
            @NonNull AppCompatImageView icon, @NonNull AppCompatTextView titleText,
            @NonNull AppCompatTextView subtitleText,
            @NonNull AppCompatTextView temperatureText,
            @NonNull AppCompatTextView precipitationText,
            @NonNull AppCompatTextView descriptionText,
            @NonNull WeatherWarningView warningView) {
        this.root = root;
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.temperatureText = temperatureText;
        this.precipitationText = precipitationText;
        this.descriptionText = descriptionText;
        this.warningView = warningView;
    }

    @NonNull
    public static WeatherWidgetSmallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // attachToParent is false, so parent only supplies layout parameters and the returned root
        // is not added to it; the caller must attach it, and a null parent is accepted.
        View root = inflater.inflate(LayoutRes.element_weather_explore_widget_small, parent, false);
        // Set before each lookup so that, after a break, it names the child that failed.
        int id;
        // Every required child must be present; otherwise the ID of the first missing one is reported.
        missingId:
        {
            // Lookups run in this fixed order and stop at the first miss: if both tvLocation and
            // tvPrecipitation are absent, only tvLocation is reported; a found view of the wrong
            // type fails with ClassCastException at the assignment.
            id = IdRes.btAction;
            // btAction, ivRainIcon, linearLayoutCompat4 and weatherInfoFlow are checked like the
            // rest but not passed on, so the layout must still contain them for inflate to
            // succeed.
            AppCompatImageView btAction = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (btAction == null) {
                break missingId;
            }

            id = IdRes.ivRainIcon;
            AppCompatImageView ivRainIcon = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (ivRainIcon == null) {
                break missingId;
            }

            id = IdRes.ivWeatherIcon;
            AppCompatImageView ivWeatherIcon = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (ivWeatherIcon == null) {
                break missingId;
            }

            id = IdRes.linearLayoutCompat4;
            LinearLayoutCompat linearLayoutCompat4 = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (linearLayoutCompat4 == null) {
                break missingId;
            }

            id = IdRes.tvCurrentDescription;
            AppCompatTextView tvCurrentDescription = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvCurrentDescription == null) {
                break missingId;
            }

            id = IdRes.tvCurrentTemp;
            AppCompatTextView tvCurrentTemp = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvCurrentTemp == null) {
                break missingId;
            }

            id = IdRes.tvLocation;
            AppCompatTextView tvLocation = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = IdRes.tvMinMaxTemp;
            AppCompatTextView tvMinMaxTemp = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvMinMaxTemp == null) {
                break missingId;
            }

            id = IdRes.tvPrecipitation;
            AppCompatTextView tvPrecipitation = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (tvPrecipitation == null) {
                break missingId;
            }

            id = IdRes.weatherInfoFlow;
            Flow weatherInfoFlow = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (weatherInfoFlow == null) {
                break missingId;
            }

            id = IdRes.weatherWarningItem;
            WeatherWarningView weatherWarningItem = androidx.viewbinding.ViewBindings.findChildViewById(root, id);
            if (weatherWarningItem == null) {
                break missingId;
            }

            // Maps ivWeatherIcon to icon, tvLocation to titleText, tvMinMaxTemp to subtitleText,
            // tvCurrentTemp to temperatureText, tvPrecipitation to precipitationText,
            // tvCurrentDescription to descriptionText and weatherWarningItem to warningView; the
            // root cast fails if the layout's top view is not a ConstraintLayout.
            return new WeatherWidgetSmallBinding((ConstraintLayout) root, ivWeatherIcon, tvLocation,
                    tvMinMaxTemp, tvCurrentTemp, tvPrecipitation, tvCurrentDescription, weatherWarningItem);
        }
        // Reached only through a break, with id holding the failing child's ID, which
        // getResourceName turns into its full resource name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
