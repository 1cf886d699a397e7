/*
 * TextView that applies the app's font rules when constructed: the family flag in the stored
 * preferences forces one asset, and otherwise, when inflated with attributes, textStyle selects
 * the medium or bold asset. The code-only constructor has no attributes, so its init overload
 * applies just the family font.
 */
package de.renmeno.tourset.customviews;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomFontTextView extends TextView {
	
	private final String NAMESPACE = "http://schemas.android.com/apk/res-auto";
	private final String FONT_NAME_PARAM = "fontName";
	private Context mContext;

	public CustomFontTextView(Context context) {
		super(context);
		mContext = context;
		init();
	}

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mContext = context;
		
		init(attrs);
	}

	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		mContext = context;
		
		init(attrs);
	}
	
	private void init(AttributeSet attrs) {
		SharedPreferences prefs = getContext().getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);
		Boolean isFamily = prefs.getBoolean("isFamily", false);
		int textStyle = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
		if(isFamily)
		{
			Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/ComicSans.ttf");
        	setTypeface(font);
		} else {
			Typeface font = null;
			// 0 (normal or unset) gives medium; any other textStyle value, e.g. bold (1) or
			// bold|italic (3), gives bold.
			if(textStyle == 0)
				font = Typeface.createFromAsset(mContext.getAssets(), "fonts/MiloforADAC-Medium.ttf");
			else
				font = Typeface.createFromAsset(mContext.getAssets(), "fonts/MiloforADAC-Bold.ttf");
	        
			setTypeface(font);
		}
	}

	private void init() {
		SharedPreferences prefs = getContext().getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);
		Boolean isFamily = prefs.getBoolean("isFamily", false);
		// Outside family mode the typeface is left untouched, so views made in code keep the
		// default font.
		if(isFamily)
		{
			Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/ComicSans.ttf");
        	setTypeface(font);
		}
	}

}
