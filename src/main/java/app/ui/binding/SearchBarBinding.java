package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resources3.ViewIds;
import v1.ViewTags;

/**
 * Concrete search bar binding. It tracks pending state in one dirty-flag word, guarded by this
 * object's lock.
 */
public final class SearchBarBinding extends SearchActivityBinding {

    public static final SparseIntArray viewsWithIds;

    public long dirtyFlags;

    public SearchBarBinding(Object bindingComponent, View root, EditText searchEditText, LinearLayout rootLayout, FrameLayout uiCloseButton, ImageView uiCloseButtonIcon, FrameLayout uiLeftBorder, ImageView uiSearchButtonIcon) {
        super(bindingComponent, root, searchEditText, rootLayout, uiCloseButton, uiCloseButtonIcon, uiLeftBorder, uiSearchButtonIcon);
    }

    /**
     * Binds an inflated search_edit_view: slot 0 is the root layout, the others are the views of
     * viewsWithIds. The binding is stored on the view and marked dirty, so the first pass binds
     * everything.
     */
    public static SearchBarBinding bind(View view) {
        Object[] boundViews = mapBindings(null, view, 6, null, viewsWithIds);
        SearchBarBinding binding = new SearchBarBinding(null, view, (EditText) boundViews[2],
                (LinearLayout) boundViews[0], (FrameLayout) boundViews[3], (ImageView) boundViews[4],
                (FrameLayout) boundViews[1], (ImageView) boundViews[5]);
        binding.dirtyFlags = -1L;
        binding.rootLayout.setTag(null);
        view.setTag(ViewTags.dataBinding, binding);
        binding.invalidateAll();
        return binding;
    }

    /**
     * Clears every dirty flag under the lock.
     */

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
    @Override public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /**
     * Reports whether any flag is set, reading the word under the lock so it agrees with executeBindings and invalidateAll.
     */
    @Override public final boolean hasPendingBindings() {
        synchronized (this) {
            if(this.dirtyFlags == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Marks all flags dirty, then calls requestRebind after the lock is released.
     */
    @Override public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Always false, whatever field ID or object is passed.
     */
    @Override public final boolean onFieldChange(int localFieldId, Object mLocalFieldObject, int mChangeBits) {
        return false;
    }

    static {
        // Maps five view IDs to 1 through 5. Only the search button's icon has an entry, not the
        // button itself.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.uiLeftBorder, 1);
        viewsWithIds.put(ViewIds.searchEditText, 2);
        viewsWithIds.put(ViewIds.uiCloseButton, 3);
        viewsWithIds.put(ViewIds.uiCloseButtonIcon, 4);
        viewsWithIds.put(ViewIds.uiSearchButtonIcon, 5);
    }
}
