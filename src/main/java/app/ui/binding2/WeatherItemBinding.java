/*
 * Binds a ConstraintLayout root and five child views, either through bind on an already inflated
 * view or through two constructors that accept different concrete child types. The separator and
 * the two container slots are declared as plain View so both overloads can store into them. bind
 * resolves children by resource ID and hands them to the first constructor, whose parameter types
 * match its casts.
 */
package app.ui.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import de.renmeno.tourset.R;

public final class WeatherItemBinding implements ViewBinding {

    /**
     * Used by bind; here the separator is an image view and the two container slots are
     * ConstraintLayouts.
     */
    public WeatherItemBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView separatorView, @NonNull AppCompatTextView text, @NonNull ConstraintLayout firstView, @NonNull ConstraintLayout secondView) {
        this.root = root;
        this.imageView = imageView;
        this.separatorView = separatorView;
        this.text = text;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    /**
     * Overload for text-view separator and containers; text precedes separatorView in this
     * argument list, the reverse of the other constructor.
     */
    public WeatherItemBinding(@NonNull ConstraintLayout root, @NonNull AppCompatImageView imageView, @NonNull AppCompatTextView text, @NonNull AppCompatTextView separatorView, @NonNull AppCompatTextView firstView, @NonNull AppCompatTextView secondView) {
        this.root = root;
        this.imageView = imageView;
        this.text = text;
        this.separatorView = separatorView;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final AppCompatImageView imageView;
    /**
     * Typed as View so either constructor can fill it; reaching the concrete type needs a cast.
     */
    @NonNull
    public final View separatorView;

    @NonNull
    public final AppCompatTextView text;

    @NonNull
    public final View firstView;
    
    @NonNull
    public final View secondView;


    /** The weather warning element (element_weather_warning): its background, content, sign, text and action views. */
    @NonNull
    public static WeatherItemBinding bind(@NonNull View rootView) {
        // Maps ivWarningAction to imageView, ivWarningSign to separatorView, tvWarningTitle to
        // text, and the background and content layouts to firstView and secondView; a missing ID
        // gives null, which the cast passes into the field, while a view of another type throws
        // ClassCastException.
        return new WeatherItemBinding((ConstraintLayout) rootView,
                (AppCompatImageView) rootView.findViewById(R.id.ivWarningAction),
                (AppCompatImageView) rootView.findViewById(R.id.ivWarningSign),
                (AppCompatTextView) rootView.findViewById(R.id.tvWarningTitle),
                (ConstraintLayout) rootView.findViewById(R.id.uiWeatherWarningBackground),
                (ConstraintLayout) rootView.findViewById(R.id.uiWeatherWarningContent));
    }

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

}
