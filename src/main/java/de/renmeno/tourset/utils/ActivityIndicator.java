/*
 * Shows a busy popup that fills the display below an optional top margin. Each constructor
 * measures the display through the Activity's window manager. show inflates a new PopupWindow
 * unless one is already visible, and redisplay measures again and resizes that window. dismiss and
 * isShowing also work when no popup was ever created.
 */
package de.renmeno.tourset.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import de.renmeno.tourset.R;

public class ActivityIndicator {

	private Context context;
	private PopupWindow popupActivityIndicator;
	private int width, height, topMarginPixels;
	
	/**
	 * The margin arrives in dp and is stored in pixels; for example, 48 dp at a density of 2.0
	 * gives 96 px.
	 */
	public ActivityIndicator(Context context, int topMarginDP) {
		super();
		this.context = context;
		this.topMarginPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, topMarginDP, this.context.getResources().getDisplayMetrics()); 
		setSizeEqualDisplay();
	}
	
	/**
	 * Without a margin, topMarginPixels stays 0, so the popup covers the full display height.
	 */
	public ActivityIndicator(Context context){
		this.context = context;
		setSizeEqualDisplay();
	}
	
	public void show() {		
		try{
			if(popupActivityIndicator == null || !popupActivityIndicator.isShowing()){
				LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View pV = layoutInflater.inflate(R.layout.activity_indicator, null);
				
				View view = pV.findViewById(R.id.popup_element);
				// The height is the display height minus the margin, and showAtLocation shifts the
				// centered window down by that margin; the popup accepts touches but does not take
				// focus.
				popupActivityIndicator = new PopupWindow(view, width, height-this.topMarginPixels, true);
				popupActivityIndicator.setTouchable(true);
				popupActivityIndicator.setFocusable(false);
				popupActivityIndicator.setOutsideTouchable(false);
				popupActivityIndicator.showAtLocation(pV, Gravity.CENTER, 0, this.topMarginPixels);
			}
		}catch(Exception ex){
			System.out.println("Error in ActivityIndicator.showActivityIndicator - trying to show activity indicator");
			System.out.println(ex.getMessage());
			ex.printStackTrace();			
		}
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void setSizeEqualDisplay() {
		// The context must be an Activity; any other Context makes this cast throw.
		android.view.Display display = ((Activity)this.context).getWindowManager().getDefaultDisplay();
        int displayHeight, displayWidth;
        Point size = DisplayHelper.getDisplaySize(display);
        displayHeight = size.y;
        displayWidth = size.x;
        this.height = displayHeight;
        this.width = displayWidth;
	}

	public void dismiss(){
		try{
			if(this.popupActivityIndicator != null){
				this.popupActivityIndicator.dismiss();
			}
		}catch(Exception ex){
			System.out.println("Error in ActivityIndicator.dismissActivityIndicator - trying to dismiss the popup");
			System.out.println(ex.getMessage());
			ex.printStackTrace();
		}
		
	}

	/**
	 * Needs an earlier call to show, since it updates the existing popup without a null check; it
	 * reads the display size again before resizing.
	 */
	public void redisplay() {
		setSizeEqualDisplay();
		this.popupActivityIndicator.update(0, this.topMarginPixels, width, height-this.topMarginPixels);
	}

	public boolean isShowing() {
		if(this.popupActivityIndicator != null){
			return this.popupActivityIndicator.isShowing();
		}		
		return false;		
	}

}
