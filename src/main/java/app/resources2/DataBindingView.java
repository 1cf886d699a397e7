package app.resources2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import binding.BindingItemView;
import binding.StoreAdapter;

/**
 * App specific binding view.
 */
public final class DataBindingView extends BindingItemView {
	/**
	 * The view type of the view.
	 */
	public static final int VIEW_TYPE = 0;

	/**
	 * Constructor.
	 *
	 * @param context
	 * 		The context.
	 * @param R2
	 * 		The root view group.
	 * @param root
	 * 		The root view of the view.
	 * @param storeAdapter
	 * 		The store adapter.
	 */
	public DataBindingView(Context context, ViewGroup R2, LinearLayout root, StoreAdapter storeAdapter) {
		// All arguments are passed on unchanged. This class adds nothing beyond its fixed
		// VIEW_TYPE of 0.
		super(context, R2, root, storeAdapter);
	}
}
