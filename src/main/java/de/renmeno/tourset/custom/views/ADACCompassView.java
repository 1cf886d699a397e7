/*
 * Shows a compass made of four stacked GoToPoiCompassView layers, each filling the layout: outer
 * circle, compass rose, arrow, then a middle circle that carries the distance label and is drawn
 * on top. onSizeChanged scales every layer's bitmap from the shorter side of the view.
 * setCompassDirection and setArrowDirection rotate their own layers independently. setDistance and
 * onSizeChanged share size and distanceText, so the label is redrawn at the current size from
 * either path.
 */
package de.renmeno.tourset.custom.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import de.renmeno.tourset.R;

import java.text.DecimalFormat;

public class ADACCompassView extends RelativeLayout{

	/**
	 * Last formatted label, kept so onSizeChanged can redraw it at a new size.
	 */
	private String distanceText="";
	
	/**
	 * Side length in pixels for the outer circle, never below 1 once a size change has occurred.
	 */
	private int size;
	
	private GoToPoiCompassView viewArrow;
	private GoToPoiCompassView viewCompass;
	private GoToPoiCompassView outCircle;
	private GoToPoiCompassView middleCircle;

	private Context context;

	public ADACCompassView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	public ADACCompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public ADACCompassView(Context context) {
		super(context);
		initLayout(context);
	}


	private void initLayout(Context context) {
		this.context = context;
		
		this.outCircle = new GoToPoiCompassView(context);
		this.outCircle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		this.addView(outCircle);
		
		this.viewCompass = new GoToPoiCompassView(context);
		this.viewCompass.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		this.addView(viewCompass);
		
		this.viewArrow = new GoToPoiCompassView(context);
		this.viewArrow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		this.addView(viewArrow);
		
		this.middleCircle = new GoToPoiCompassView(context);
		this.middleCircle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
		this.addView(middleCircle);

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Takes the shorter side minus a 20 px margin, floored at 1: a 400x300 view gives 280, so
		// the compass and arrow get 252 and the middle circle 70.
		int size = getHeight();
		if(getHeight()>=getWidth())
		{
			size = getWidth();
		}
		size-=20;
		this.size=size<=1?1:size;
		outCircle.setImageFromResource(R.drawable.go_to_outer_circle, this.size);
		// The 90% reduction applies only when it stays above 1; at size 1 the image keeps size 1.
		int imageSize = this.size*0.9>1?(int) (this.size*0.9):this.size;
		viewCompass.setImageFromResource(R.drawable.go_to_compass,imageSize);
		viewArrow.setImageFromResource(R.drawable.go_to_arrow,imageSize);
		Bitmap bmp = drawTextToBitmap(R.drawable.go_to_middle_circle, distanceText);
		middleCircle.setImageFromBitmap(bmp,(int)(this.size*0.25));
	}


	public void setCompassDirection(float direction) {
		this.viewCompass.updateDirection(direction);
	}
	
	public void setArrowDirection(float direction) {
		this.viewArrow.updateDirection(direction);
	}
	
	/**
	 * Distances up to 1000 are shown in metres with one optional decimal (850.26 gives "850.3m");
	 * larger ones are divided by 1000 and shown in kilometres (2345 gives "2.3km").
	 */
	public void setDistance(Double distance){
		String txt;
		
		if(distance <= 1000){
			txt = new DecimalFormat("0.#").format(distance)+"m";
		}
		else{
			distance/= 1000;
			txt = new DecimalFormat("#.#").format(distance)+"km";
		}
		distanceText=txt;
		Bitmap bmp = drawTextToBitmap(R.drawable.go_to_middle_circle, distanceText);
		middleCircle.setImageFromBitmap(bmp,(int)(this.size*0.25));
	}


	/**
	 * Decodes the resource, draws the text in black at 15 scaled pixels centred on it, and returns
	 * the new bitmap, or null if any step throws.
	 */
	public Bitmap drawTextToBitmap(int gResId, String gText) {
		try {
			Resources resources = context.getResources();
			float scale = resources.getDisplayMetrics().scaledDensity;
			Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);

			android.graphics.Bitmap.Config bitmapConfig = bitmap.getConfig();
			if (bitmapConfig == null) {
				bitmapConfig = android.graphics.Bitmap.Config.ARGB_8888;
			}
			// Canvas can only draw into a mutable bitmap, so the decoded image is copied as
			// mutable first.
			bitmap = bitmap.copy(bitmapConfig, true);

			Canvas canvas = new Canvas(bitmap);
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.rgb(0, 0, 0));
			paint.setTextSize((int) (15 * scale));
			Rect bounds = new Rect();
			paint.getTextBounds(gText, 0, gText.length(), bounds);

			// x is half the bitmap width minus half the text width; the baseline sits half the
			// text height below the centre.
			canvas.drawText(gText, bitmap.getWidth()/2 - bounds.width()/2, bitmap.getHeight()/2 + bounds.height()/2, paint);
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Releases only the compass layer's bitmap.
	 */
	public void recycleBitmaps() {
		if(viewCompass!=null)
		{
			viewCompass.recycleBitmap();
		}
		
	}
}
