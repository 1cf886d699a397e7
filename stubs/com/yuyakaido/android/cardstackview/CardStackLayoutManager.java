/* Stand-in for card-stack-view (com.yuyakaido.android:card-stack-view, not served): lays out the
 * top card of the adapter over the whole view and moves past it on a swipe, telling the listener.
 * No drag gestures or animation. The app sets setting.swipeAnimationSetting, the swipe setting used
 * by the next swipe. */
package com.yuyakaido.android.cardstackview;

import android.content.Context;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    /** The settings of the stack. */
    public static final class Setting {
        public SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();
    }

    public final Setting setting = new Setting();
    private final CardStackListener listener;
    private int topPosition;

    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    /** The scale of each card below the top one (kept; nothing is drawn scaled here). */
    private float scaleInterval = 0.95f;

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public int getTopPosition() {
        return topPosition;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        if (topPosition < state.getItemCount()) {
            View top = recycler.getViewForPosition(topPosition);
            addView(top);
            measureChildWithMargins(top, 0, 0);
            layoutDecorated(top, getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        }
    }

    @Override
    public void scrollToPosition(int position) {
        topPosition = Math.max(0, position);
        requestLayout();
    }

    /** Swipes every card before position off the stack, in the direction of setting.swipeAnimationSetting. */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position <= topPosition || topPosition >= state.getItemCount()) {
            return;
        }
        while (topPosition < position && topPosition < state.getItemCount()) {
            View top = getChildCount() > 0 ? getChildAt(0) : null;
            if (top != null) {
                listener.onCardDisappeared(top, topPosition);
            }
            topPosition++;
            listener.onCardSwiped(setting.swipeAnimationSetting.direction);
        }
        requestLayout();
        recyclerView.post(() -> {
            if (getChildCount() > 0) {
                listener.onCardAppeared(getChildAt(0), topPosition);
            }
        });
    }
}
