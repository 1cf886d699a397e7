/*
 * Draws one bitmap centred in the view and rotated about the view's centre by the negative of
 * direction. The bitmap comes from a drawable resource or an existing bitmap, scaled to a given
 * height. updateDirection stores a new angle and triggers a redraw.
 */
package de.renmeno.tourset.custom.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import de.renmeno.tourset.utils.BitmapHelper;

public class GoToPoiCompassView extends View{

	private Bitmap bitmap;
	private Context context;
	/**
	 * Rotation angle in degrees; onDraw applies it negated, so a positive value turns the image
	 * counter-clockwise.
	 */
	private float direction = 0;
	private Matrix matrix;

	public GoToPoiCompassView(Context context) {
		super(context);
		this.context = context;
		matrix = new Matrix();
		
	}
	
	public void recycleBitmap() {
		BitmapHelper.recycleBitmap(bitmap);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the offered sizes whatever the measure mode, so a MATCH_PARENT layer fills its
		// parent.
		int w =  MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if(bitmap==null)
			return; 
		int w = this.getMeasuredWidth();
		int h = this.getMeasuredHeight();
		matrix.reset();
		// Translates first so the bitmap is centred, then rotates around the view centre so it
		// spins in place.
		matrix.setTranslate(w/2-bitmap.getWidth()/2, h/2-bitmap.getHeight()/2);
		matrix.postRotate(-direction, w/2, h/2);
		canvas.drawBitmap( bitmap, matrix, null );
	}

	public void setImageFromResource(int drawable, int size) {
		Bitmap drawableBitmap =  drawableToBitmap(context.getResources().getDrawable(drawable));
		size=size<=0?1:size;
		// The width is the integer ratio of width to height times size, kept at least 1: a 300x200
		// source at size 100 gives a 100x100 bitmap.
		bitmap = Bitmap.createScaledBitmap(drawableBitmap, Math.max(1, (drawableBitmap.getWidth()/drawableBitmap.getHeight())*size), size, false);
	}

	public void setImageFromBitmap(Bitmap source, int size) {
		size = size<=1?1:size;
		// Integer division: a 100x300 source gives a ratio of 0, so the width is clamped to 1.
		int x = (source.getWidth()/source.getHeight())*size;
		int wid = x>1?x:1;
		bitmap = Bitmap.createScaledBitmap(source, wid, size, false);
	}
	
	public void updateDirection(float direction) {
		this.direction = direction;
		invalidate();
	}

	/**
	 * A BitmapDrawable hands back its own bitmap; any other drawable is rendered into a new
	 * ARGB_8888 bitmap at its intrinsic size, with unknown or zero sizes raised to 1.
	 */
	public Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}

		int w = drawable.getIntrinsicWidth();
		w=w<=0?1:w;
		int h = drawable.getIntrinsicHeight();
		h=h<=0?1:h;
	
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
		drawable.draw(canvas);

		return bitmap;
	}
	
}
