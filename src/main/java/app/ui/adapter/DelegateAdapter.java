package app.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import core.base.ui.adapter.TypedViewHolder;
import io.reactivex.functions.BiFunction;

/**
 * A list adapter that hands each item to the {@link ViewHolderFactory} registered for the item's
 * class ({@link #factories}); {@link #keys} fixes the view type of each class. Its holders are
 * {@code BaseViewHolder}s, the typed holders over any item.
 */
public class DelegateAdapter extends RecyclerView.Adapter<TypedViewHolder<Object>> {

    /** The items shown; null until the first items are set. Private, so Kotlin's {@code items = } calls {@link #setItems}. */
    private List<Object> items;

    public List<Object> getItems() {
        return items;
    }

    public Map<Class<?>, ViewHolderFactory> factories = new HashMap<>();

    public List<Class<?>> keys = new ArrayList<>();

    /** The items shown, empty before the first items are set. */
    public List<Object> getData() {
        return items == null ? Collections.emptyList() : items;
    }

    /** Replaces the items (none for null, as a failed load hands in) and redraws the whole list. */
    public void setItems(List<?> newItems) {
        items = newItems == null ? new ArrayList<>() : new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Replaces the items and notifies only what changed: {@code areItemsTheSame} tells whether two
     * items stand for the same entry, {@code areContentsTheSame} whether such a pair shows the same
     * data. Both answer a Boolean.
     */
    public void sortBy(List<?> newItems, BiFunction<Object, Object, Object> areItemsTheSame,
                       BiFunction<Object, Object, Object> areContentsTheSame) {
        List<Object> oldItems = getData();
        List<Object> updated = new ArrayList<>(newItems);
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return updated.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return test(areItemsTheSame, oldItems.get(oldItemPosition), updated.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return test(areContentsTheSame, oldItems.get(oldItemPosition), updated.get(newItemPosition));
            }
        });
        items = updated;
        result.dispatchUpdatesTo(this);
    }

    private static boolean test(BiFunction<Object, Object, Object> function, Object first, Object second) {
        try {
            return Boolean.TRUE.equals(function.apply(first, second));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /** The index in {@link #keys} of the item's class, or of the first class that it extends. */
    @Override
    public int getItemViewType(int position) {
        Class<?> itemClass = items.get(position).getClass();
        int index = keys.indexOf(itemClass);
        if (index >= 0) {
            return index;
        }
        for (int i = 0; i < keys.size(); i++) {
            if (keys.get(i).isAssignableFrom(itemClass)) {
                return i;
            }
        }
        throw new IllegalStateException("No factory registered for type: " + itemClass);
    }

    @NonNull
    @Override
    public TypedViewHolder<Object> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return factories.get(keys.get(viewType)).build(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull TypedViewHolder<Object> holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull TypedViewHolder<Object> holder, int position, @NonNull List<Object> payloads) {
        Object payload = payloads.isEmpty() ? null : payloads.get(payloads.size() - 1);
        if (payload instanceof String) {
            holder.bind(items.get(position), (String) payload);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onViewRecycled(@NonNull TypedViewHolder<Object> holder) {
        holder.recycleView();
    }
}
