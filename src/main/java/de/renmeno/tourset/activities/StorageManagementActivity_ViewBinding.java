/*
 * Binds StorageManagementActivity's annotated views by id when constructed, failing if a required
 * view is missing or of the wrong type, and wires the move and clear-cache buttons to debounced
 * click listeners. unbind clears every bound field and listener and may run only once.
 */
package de.renmeno.tourset.activities;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontTextView;

public class StorageManagementActivity_ViewBinding implements Unbinder
{
	private StorageManagementActivity target;

	/**
	 * Kept so unbind can remove the click listener from the move button.
	 */
	private View view2131230784;

	private View view2131230785;

	public StorageManagementActivity_ViewBinding(StorageManagementActivity target)
	{
		// The activity's decor view serves as the root for all lookups.
		this(target, target.getWindow().getDecorView());
	}

	public StorageManagementActivity_ViewBinding(final StorageManagementActivity target,
			View source)
	{
		this.target = target;

		View view;
		// Throws if the view is missing; the description string goes into that error message.
		view = Utils.findRequiredView(source, R.id.activity_storage_management_button_move_tourset, "field 'buttonMoveTourset' and method 'onClickMoveTourset'");
		target.buttonMoveTourset = Utils.castView(view, R.id.activity_storage_management_button_move_tourset, "field 'buttonMoveTourset'", Button.class);
		view2131230784 = view;
		// The debouncing listener drops a second click in the same main-thread frame, so a fast
		// double tap does not start two moves.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onClickMoveTourset();
			}
		});
		target.textViewToursetSize = Utils.findRequiredViewAsType(source, R.id.activity_storage_management_textView_tourset_size, "field 'textViewToursetSize'", CustomFontTextView.class);
		target.textViewCacheSize = Utils.findRequiredViewAsType(source, R.id.activity_storage_management_textView_tourset_cache_title, "field 'textViewCacheSize'", CustomFontTextView.class);
		view = Utils.findRequiredView(source, R.id.activity_storage_management_button_tourset_cache_clear, "field 'buttonClearCache' and method 'onClickClearCache'");
		target.buttonClearCache = Utils.castView(view, R.id.activity_storage_management_button_tourset_cache_clear, "field 'buttonClearCache'", Button.class);
		view2131230785 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onClickClearCache();
			}
		});
	}

	@Override
	public void unbind()
	{
		StorageManagementActivity target = this.target;
		// target is cleared before the fields, so a second unbind throws instead of running twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.buttonMoveTourset = null;
		target.textViewToursetSize = null;
		target.textViewCacheSize = null;
		target.buttonClearCache = null;

		view2131230784.setOnClickListener(null);
		view2131230784 = null;
		view2131230785.setOnClickListener(null);
		view2131230785 = null;
	}
}
