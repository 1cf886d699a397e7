/*
 * Dispatches clicks on an ad banner row to the view holder's callbacks and passes them the item
 * bound at construction: variant 0 reaches the click callback, and any other value reaches the
 * remove callback.
 */
package de.renmeno.mobile.travelsuite.ui.shared.viewHolders;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class AdBannerClickListener implements View.OnClickListener {
    /** Selects which click handler of the view holder this listener forwards to. */
    public final int variant;
    public final AdBannerVH holder;
    public final AdBannerItem item;

    public AdBannerClickListener(AdBannerVH adBannerVH, AdBannerItem adBannerItem, int i) {
        this.variant = i;
        this.holder = adBannerVH;
        this.item = adBannerItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.variant;
        AdBannerItem adBannerItem = this.item;
        AdBannerVH adBannerVH = this.holder;
        switch (i) {
            case 0:
                // The callback is read from the holder at click time, so one set or replaced after
                // the listener was built is still used; null means the click does nothing.
                Function1 onClick = adBannerVH.getOnClick();
                if (onClick != null) onClick.invoke(adBannerItem);
                return;
            default:
                Function1 onRemoveClick = adBannerVH.getOnRemoveClick();
                if (onRemoveClick != null) onRemoveClick.invoke(adBannerItem);
                return;
        }
    }
}
