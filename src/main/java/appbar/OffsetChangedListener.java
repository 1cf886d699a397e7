/*
 * Callback that receives an app bar and its current vertical offset; CollapsingOffsetListener
 * implements it.
 */
package appbar;

import com.google.android.material.appbar.AppBarLayout;

public interface OffsetChangedListener {
    void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
}
