/*
 * EditText that sets its typeface at construction and always replaces the default: the family flag
 * in the stored preferences forces one asset, and otherwise textStyle picks medium or bold. It
 * also keeps its first background, so setMode can switch between an editable cell look and a
 * plain, non-interactive text look and back again.
 */
package de.renmeno.tourset.customviews;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomFontEditText extends EditText {
	
	private Drawable originalDrawable = null;
	
	private final String NAMESPACE = "http://schemas.android.com/apk/res-auto";
	private final String FONT_NAME_PARAM = "fontName";
	
	private Context mContext;

	public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext= context;
        init(attrs);
    }

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext= context;
        init(attrs);
    }
    
    private void init(AttributeSet attrs) {
        originalDrawable = getBackground(); //keep the original background drawable for later use
        
        SharedPreferences prefs = getContext().getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);
		Boolean isFamily = prefs.getBoolean("isFamily", false);
		int textStyle  = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
		if(isFamily)
		{
			Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/ComicSans.ttf");
        	setTypeface(font);
		} else {
			Typeface font = null;
			// Unlike the button, no fontName attribute is needed here; textStyle 0 gives medium
			// and any other value gives bold.
			if(textStyle == 0)
				font = Typeface.createFromAsset(mContext.getAssets(), "fonts/MiloforADAC-Medium.ttf");
			else
				font = Typeface.createFromAsset(mContext.getAssets(), "fonts/MiloforADAC-Bold.ttf");
	        
			setTypeface(font);
		}
    }
    
    /**
     * Can be called repeatedly in either direction: the transparent mode only replaces the
     * background, while originalDrawable still holds the one captured in init, so passing true
     * restores it.
     */
    public void setMode(boolean showAsCell) {
        if (showAsCell) {
            //EditText as cell
            //reattach the old drawable
            setBackgroundDrawable(originalDrawable);
            //enable focus, click, edit ability
            setFocusable(true);
            setFocusableInTouchMode(true);
            setClickable(true);
        } else {
            //Textview representation
            //set background to transparent
            setBackgroundColor(Color.TRANSPARENT);
            //disable focus, click, edit ability
            setFocusable(false);
            // Both focus flags are cleared, so neither keyboard navigation nor a touch can give
            // the field focus and start editing.
            setFocusableInTouchMode(false);
            setClickable(false);
        }
    }
}
