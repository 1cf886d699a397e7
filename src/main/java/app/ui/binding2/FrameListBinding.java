package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Root is a FrameLayout that holds a list. Both references are final, and getRoot() returns the frame.
 */
public final class FrameListBinding implements ViewBinding {

    public FrameListBinding(@NonNull FrameLayout root, @NonNull RecyclerView recyclerView) {
        this.root = root;
        this.recyclerView = recyclerView;
    }

    @NonNull
    public final FrameLayout root;
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    @Override
    public View getRoot() {
        return this.root;
    }

}
