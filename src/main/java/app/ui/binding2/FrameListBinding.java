package app.ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import l3.a_2;

/**
 * Root is a FrameLayout that holds a list. Both references are final, and b() returns the frame.
 */
public final class FrameListBinding implements a_2 {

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
    public View b() {
        return this.root;
    }

}
