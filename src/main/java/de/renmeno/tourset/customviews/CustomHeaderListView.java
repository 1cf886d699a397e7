/*
 * ListView whose header is a wrapper holding the caller's header view plus a separate cell;
 * setAdapter moves the adapter's first item out of the list and renders it in that cell.
 * addHeaderView must run before either setAdapter overload whenever the adapter has items, because
 * cellFrame is assigned only there. getCellHeight and hideCell then work on that cell.
 */
package de.renmeno.tourset.customviews;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.list.adapters.HomeFamilyListAdapter;
import de.renmeno.tourset.list.adapters.HomeListAdapter;
import de.renmeno.tourset.models.Category;

public class CustomHeaderListView extends ListView{
	
	private Context mContext;
	private FrameLayout cellFrame;
	private boolean isFamily;
	private Category firstObject;

	public CustomHeaderListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	public CustomHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public CustomHeaderListView(Context context) {
		super(context);
		mContext = context;
	}
	
	public void setAdapter(HomeListAdapter adapter) {
		isFamily = false;
		
		if (adapter != null) { // The first item is moved out of the list into the header cell.
			if(adapter.getCount()>0)
			{
				 firstObject = adapter.getItem(0);
				// Removes the item from the adapter itself, so passing the same adapter again
				// drops another item and adds a second child to cellFrame.
				adapter.remove(adapter.getItem(0));
				
				View child = adapter.getViewForObject(mContext, firstObject);
				cellFrame.addView(child);
			}
		}
		super.setAdapter(adapter);
	}
	
	public int getCellHeight()
	{
		// Measured height in pixels, 0 before the first layout pass.
		return cellFrame.getHeight();
	}
	
	public void hideCell()
	{
		// GONE rather than INVISIBLE, so the cell gives up its space in the header.
		cellFrame.setVisibility(View.GONE);
	}
	
	public void setAdapter(HomeFamilyListAdapter adapter) {
		isFamily = true;
		if (adapter != null) { // The first item is moved out of the list into the header cell.
			if(adapter.getCount()>0)
			{
				 firstObject = adapter.getItem(0);
				adapter.remove(adapter.getItem(0));
				
				View child = adapter.getViewForObject(mContext, firstObject);
				WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
				Display d = wm.getDefaultDisplay();
				Point size = new Point();
				d.getSize(size);
				int width = size.x;
				
				// 60 dp converted to pixels and truncated by the cast; at density 2.0 this is 120
				// px.
				int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
				
				cellFrame.setLayoutParams(layoutParams);
				cellFrame.addView(child);
			}
		}
		super.setAdapter(adapter);
	}
	
	@Override
	public void addHeaderView(View v, Object data, boolean isSelectable) {
		
		View subLayout = LayoutInflater.from(mContext).inflate(R.layout.header_custom_list_view, (ViewGroup) findViewById(R.id.custom_listview_root_view_group));
		
		FrameLayout headerView = ((FrameLayout) subLayout.findViewById(R.id.custom_listview_header));
		cellFrame = ((FrameLayout) subLayout.findViewById(R.id.custom_listview_cell));
		
		// The caller's view goes into the header frame, and the whole inflated layout is what
		// ListView registers as the header.
		headerView.addView(v);
		
		super.addHeaderView(subLayout, data, isSelectable);
	}
}
