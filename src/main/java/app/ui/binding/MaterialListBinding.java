/*
 * Holds five GenericMaterialListLayout segments and a LinearLayout container under a ScrollView
 * root, all supplied by the caller; getRoot returns the ScrollView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.renmeno.coreui.GenericMaterialListLayout;

public final class MaterialListBinding implements androidx.viewbinding.ViewBinding {

    public final GenericMaterialListLayout firstSegment;

    public final GenericMaterialListLayout thirdSegment;

    public final GenericMaterialListLayout fourthSegment;

    public final LinearLayout listContainer;

    /**
     * Filled from the seventh and last constructor argument.
     */
    public final GenericMaterialListLayout materialListFivthSegment;

    public final GenericMaterialListLayout secondSegment;

    public final ScrollView rootView;

    /**
     * listContainer is the fifth argument, between thirdSegment and fourthSegment; the five
     * segments share a type, so only position decides which field each one fills.
     */
    public MaterialListBinding(ScrollView rootView, GenericMaterialListLayout firstSegment, GenericMaterialListLayout secondSegment, GenericMaterialListLayout thirdSegment, LinearLayout listContainer, GenericMaterialListLayout fourthSegment, GenericMaterialListLayout materialListFivthSegment) {
        this.rootView = rootView;
        this.firstSegment = firstSegment;
        this.secondSegment = secondSegment;
        this.thirdSegment = thirdSegment;
        this.listContainer = listContainer;
        this.fourthSegment = fourthSegment;
        this.materialListFivthSegment = materialListFivthSegment;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
