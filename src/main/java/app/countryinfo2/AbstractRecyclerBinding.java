/*
 * Base data binding holding final references to a RecyclerView and a title TextView, plus a
 * mutable title string for subclasses to bind; it observes no local fields.
 */
package app.countryinfo2;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AbstractRecyclerBinding extends ViewDataBinding {

    public String title;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final TextView titleView;

    public AbstractRecyclerBinding(Object bindingComponent, View root, androidx.recyclerview.widget.RecyclerView recyclerView, TextView titleView) {
        super(bindingComponent, root, 0);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
    }
}
