package de.renmeno.tourset.custom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.renmeno.tourset.R;

/**
 * Custom RelativeLayout used for full screen media gallery to keep references of the ImageView and the TextView
 * Views must have the correct IDs to be sured
 */
public class FullScreenMediaGalleryLayout extends RelativeLayout{

	/**
	 * Child references captured by id as children are added. Each stays null until a child with
	 * the matching id is added.
	 */
	private TextView textView;
	private ImageView imageView;
	
	public FullScreenMediaGalleryLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public FullScreenMediaGalleryLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FullScreenMediaGalleryLayout(Context context) {
		super(context);
	}
	
	/**
	 * Inflation and the other addView overloads go through this three-argument form, so the
	 * children are captured however they are added.
	 */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		super.addView(child, index, params);
		if(child.getId() == R.id.full_screen_media_gallery_imageview){
			// A child with this id that is not an ImageView would throw ClassCastException here.
			imageView = (ImageView) child;
		}
		else if(child.getId() == R.id.full_screen_media_gallery_textview){
			textView = (TextView) child;
		}
	}
	
	public ImageView getImageView()
	{
		return this.imageView;
	}
	
	public TextView getTextView(){
		return this.textView;
	}
	
	/**
	 * Shows or hides the details text
	 * 
	 * @param show
	 */
	public void setShowingDetails(boolean show){
		// Requires a child with the text view id to have been added already; otherwise textView is
		// null.
		if(show){
			textView.setVisibility(View.VISIBLE);
		}
		else{
			textView.setVisibility(View.GONE);
		}
	}
	
}
