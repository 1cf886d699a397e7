/*
 * Keeps one shared background bitmap for the app and persists it as a Base64 JPEG string in the
 * app preferences file. getBackgroundImage reloads the image from preferences, or falls back to a
 * bundled drawable, unless preview mode is on and an image is already held. The setters only
 * change the in-memory image; saveBackgroundImage writes it out and leaves preview mode. The first
 * Context passed to getSharedInstance is kept for all later calls.
 */
package de.renmeno.tourset.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import de.renmeno.tourset.R;

import java.io.ByteArrayOutputStream;

public class ApplicationBackground {
	private Context context;
	private Bitmap backgroundImage;
	private boolean isPreviewMode;
	
	private static final String APPLICATION_BACKGROUND_IMAGE = "ApplicationBackgroundImage";
	
	private ApplicationBackground(Context context){
		super();
		this.context = context;
	}
	
	private static ApplicationBackground applicationBackgroundSharedInstance;
	
	public static ApplicationBackground getSharedInstance(Context context){		
		if(applicationBackgroundSharedInstance == null){
			applicationBackgroundSharedInstance = new ApplicationBackground(context);
		}
		return applicationBackgroundSharedInstance;		
	}

	public Bitmap getBackgroundImage(){
		// In preview mode, an unsaved image given to a setter is returned as it is; outside
		// preview mode, every call decodes again and replaces any unsaved image.
		if(!isPreviewMode || backgroundImage == null){
			SharedPreferences preferences = context.getSharedPreferences(AppConstants.PREFERENCES_FILE_NAME, Context.MODE_PRIVATE);
			String imageBase64 = preferences.getString(APPLICATION_BACKGROUND_IMAGE, null);
			
			if (imageBase64 != null) {
				byte[] decodedString = Base64.decode(imageBase64, Base64.DEFAULT);
				backgroundImage = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
			}else {
				backgroundImage = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.application_background_1);
			}
		}
		
		return backgroundImage;	
	}
	
	public void setBackgroundImage(Bitmap backgroundImage){
		this.backgroundImage = backgroundImage;
	}
	
	public void setBackgroundImageAdjustingSize(Bitmap backgroundImage){		
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);
		int devHeight = metrics.heightPixels;
		int devWidth = metrics.widthPixels;

		
		int width = backgroundImage.getWidth();
        int height = backgroundImage.getHeight();
        
        float scaleFactor = Math.min(width/devWidth, height/devHeight);
        
        float heightByWidth = (float) height/width;
        float heightToUse = 0;
        float widthToUse = 0;
        
        // The image's longer side is matched to the device's longer dimension (devHeight when both
        // are equal) and the aspect ratio is kept. For example, a 1080x1920 device and a 2000x1000
        // image give heightByWidth 0.5, width 1920 and height 960.
        if(devWidth > devHeight){
        	if(width > height){
        		widthToUse = devWidth;
        		heightToUse = heightByWidth * widthToUse;
        	}else{
        		heightToUse = devWidth;
        		widthToUse = heightToUse / heightByWidth;        		
        	}
        }else{
        	if(width > height){
        		widthToUse = devHeight;
        		heightToUse = heightByWidth * widthToUse;        		
        	}else{
        		heightToUse = devHeight;
        		widthToUse = heightToUse / heightByWidth;        		
        	}
        }
        
        this.backgroundImage = Bitmap.createScaledBitmap(backgroundImage, (int)widthToUse, (int)heightToUse, false);
	}
	
	public void setBackgroundImage(int resourceId){
		Bitmap bm = BitmapFactory.decodeResource(context.getResources(), resourceId);
		setBackgroundImageAdjustingSize(bm);
	}
	
	public void saveBackgroundImage(){
		SharedPreferences.Editor editor = context.getSharedPreferences(AppConstants.PREFERENCES_FILE_NAME, Context.MODE_PRIVATE).edit();
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The image is encoded as JPEG at quality 100 and then as Base64; commit writes
		// synchronously before preview mode is cleared.
		backgroundImage.compress(Bitmap.CompressFormat.JPEG, 100, baos); 
		byte[] b = baos.toByteArray(); 
		
		String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
		editor.putString(APPLICATION_BACKGROUND_IMAGE, encodedImage);		
		editor.commit();
		
		this.isPreviewMode = false;
	}
	
	public void saveBackgroundImage(Bitmap image){
		setBackgroundImage(image);
		saveBackgroundImage();
	}

	/**
	 * While this is true, getBackgroundImage keeps returning the image set through a setter
	 * instead of the saved one.
	 */
	public void setIsPreviewMode(boolean isPreviewMode) {
		this.isPreviewMode = isPreviewMode;		
	}
	
}
