package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list holder that binds untyped items; its {@link ViewHolderFactory} builds it for one item
 * class.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    /** The context of the item view. */
    public Context context;

    public BaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    /**
     * Inflates the layout into the parent without attaching it; the list adds the view itself.
     */
    public BaseViewHolder(ViewGroup parent, @LayoutRes int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    public abstract void bind(Object item);

    /**
     * Called instead of {@link #bind(Object)} when {@link #getPayload} gave a payload for the
     * change. Without an override the item is fully rebound.
     */
    public void bind(Object item, String payload) {
        bind(item);
    }

    /**
     * A non-null payload tells the adapter that only that part of the item changed.
     */
    public String getPayload(Object oldItem, Object newItem) {
        return null;
    }

    /** Called when the holder's view is recycled. */
    public void recycleView() {
    }
}
