/*
 * Keeps references to a screen built from an outer LinearLayout, an inner LinearLayout, a
 * RecyclerView and a MainToolbar; getRoot returns the outer layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements.MainToolbar;
import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final LinearLayout innerLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MainToolbar toolbar;

    /**
     * Parameter names differ from the fields: mainContainer lands in innerLayout and vendorList in
     * recyclerView. Argument order alone decides which view each field holds.
     */
    public ListScreenBinding2(@NonNull LinearLayout root, @NonNull LinearLayout mainContainer, @NonNull RecyclerView vendorList, @NonNull MainToolbar toolbar) {
        this.root = root;
        this.innerLayout = mainContainer;
        this.recyclerView = vendorList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

}
