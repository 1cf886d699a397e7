/*
 * Binds a distance row made of an image and a text view. bind finds both by id anywhere under the
 * given root, including the root itself, and throws if either is missing. getRoot returns that
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

public final class IconTextItemBinding implements androidx.viewbinding.ViewBinding {

    public final ImageView ivDistance;

    public final View rootView;

    public final AppCompatTextView tvPoiDistance;

    public IconTextItemBinding(View rootView, ImageView ivDistance, AppCompatTextView tvPoiDistance) {
        this.rootView = rootView;
        this.ivDistance = ivDistance;
        this.tvPoiDistance = tvPoiDistance;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }

    /** Binds the distance row that DistanceInfoView inflates into itself. */
    public static IconTextItemBinding bind(View rootView) {
        ImageView ivDistance = rootView.findViewById(de.renmeno.tourset.R.id.ivDistance);
        AppCompatTextView tvPoiDistance = rootView.findViewById(de.renmeno.tourset.R.id.tvPoiDistance);
        // When both views are missing, the message names ivDistance, since it is tested first.
        if (ivDistance == null || tvPoiDistance == null) {
            int id = ivDistance == null ? de.renmeno.tourset.R.id.ivDistance : de.renmeno.tourset.R.id.tvPoiDistance;
            // The message carries the missing view's full resource name, taken from the root's
            // Resources.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new IconTextItemBinding(rootView, ivDistance, tvPoiDistance);
    }
}
