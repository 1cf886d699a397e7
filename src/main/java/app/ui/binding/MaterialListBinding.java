package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.renmeno.coreui.GenericMaterialListLayout;

/**
 * The root is a ScrollView. The five segments share a type and are passed positionally.
 */
public final class MaterialListBinding implements androidx.viewbinding.ViewBinding {

    public final GenericMaterialListLayout firstSegment;

    public final GenericMaterialListLayout thirdSegment;

    public final GenericMaterialListLayout fourthSegment;

    public final LinearLayout listContainer;

    public final GenericMaterialListLayout materialListFivthSegment;

    public final GenericMaterialListLayout secondSegment;

    public final ScrollView rootView;

    /**
     * listContainer is the fifth argument, between the third and fourth segments. Segment order:
     * first, second, third, fourth, then materialListFivthSegment.
     */
    public MaterialListBinding(ScrollView scrollView, GenericMaterialListLayout genericMaterialListLayout, GenericMaterialListLayout genericMaterialListLayout2, GenericMaterialListLayout genericMaterialListLayout3, LinearLayout linearLayout, GenericMaterialListLayout genericMaterialListLayout4, GenericMaterialListLayout genericMaterialListLayout5) {
        this.rootView = scrollView;
        this.firstSegment = genericMaterialListLayout;
        this.secondSegment = genericMaterialListLayout2;
        this.thirdSegment = genericMaterialListLayout3;
        this.listContainer = linearLayout;
        this.fourthSegment = genericMaterialListLayout4;
        this.materialListFivthSegment = genericMaterialListLayout5;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
