package ui.listener;

import android.view.View;

/**
 * The click listener that the data-binding classes set on their views: a click hands the view's
 * source id to the binding's {@link IndexCallback}.
 */
public final class IndexClickListener implements View.OnClickListener {
    public final int sourceId;
    public final IndexCallback callback;

    public IndexClickListener(int sourceId, IndexCallback callback) {
        this.sourceId = sourceId;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        callback.onIndexSelected(sourceId);
    }
}
