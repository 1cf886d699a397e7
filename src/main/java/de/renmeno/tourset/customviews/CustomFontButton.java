/*
 * Button that picks its typeface once, when inflated from XML: a stored family flag forces one
 * font asset, and otherwise a non-empty fontName attribute applies the medium or bold asset chosen
 * by android:textStyle.
 */
package de.renmeno.tourset.customviews;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

public class CustomFontButton extends Button {
	
	private final String NAMESPACE = "http://schemas.android.com/apk/res-auto";
	private final String FONT_NAME_PARAM = "fontName";

	public CustomFontButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		String fontName = attrs.getAttributeValue(NAMESPACE, FONT_NAME_PARAM);
		setFontWithName(context, fontName, attrs);
	}

	public CustomFontButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		String fontName = attrs.getAttributeValue(NAMESPACE, FONT_NAME_PARAM);
		setFontWithName(context, fontName, attrs);
	}
	
	public void setFontWithName(Context context, String fontName, AttributeSet attrs) {
        // Returns early in the layout editor preview, so no preferences or assets are read there.
        if (isInEditMode()) {
            return;
        }
		
        SharedPreferences prefs = getContext().getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);
		final Boolean isFamily = prefs.getBoolean("isFamily", false);
		int textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
		if(isFamily)
		{
			Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/ComicSans.ttf");
        	setTypeface(font);
		} else {
			// fontName only gates the change and its text never selects the file; textStyle does,
			// with 0 giving medium and any other value, such as bold (1), giving bold.
			if(fontName != null && !fontName.isEmpty()){
		        Typeface font = null; 
				
		        if(textStyle == 0)
		        	font = Typeface.createFromAsset(context.getAssets(), "fonts/MiloforADAC-Medium.ttf");
				else
					font = Typeface.createFromAsset(context.getAssets(), "fonts/MiloforADAC-Bold.ttf");
		        setTypeface(font);
		    }
		}
	}
}
