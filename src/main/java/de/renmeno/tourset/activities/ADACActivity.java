/*
 * Base activity that wraps each subclass layout in a shared frame holding a top bar (back, right
 * and share buttons, title, family image) and a progress overlay. Before super.onCreate it picks
 * the dark or light theme from the shared ThemeManager and registers itself as a theme listener.
 * Each setContentView overload inserts the subclass view into that frame and then binds the
 * top-bar fields, so those fields stay null until setContentView runs. blockUI and releaseUI
 * toggle the overlay together with a flag that makes back presses do nothing. Resume and pause are
 * forwarded to Adjust, and debuggable builds report focus to ViewServer and remove the window from
 * it on destroy.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.adjust.sdk.Adjust;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.utils.ThemeManager;
import de.renmeno.tourset.utils.ViewServer;

public class ADACActivity extends UpdateProccessEventsHandlerActivity implements ThemeManager.ThemeChangeListener{

    private LinearLayout rightButtonContainer;
    protected Button leftButton;
    protected TextView topBarTextView;
    protected  ImageButton topBarRightButton;
    protected  ImageButton topBarShareButton;
    protected ImageView familyImage;
    protected View topBar;
    protected ThemeManager themeManager;
    /**
     * Set to true in onThemeChange and never reset in this class, so it means the theme changed at
     * least once since creation.
     */
    protected boolean reloadTheme;
    protected RelativeLayout progressBarRelativeLayout;
    public Poi currentPoi;
    /**
     * While true, onBackPressed does nothing; blockUI sets it and releaseUI clears it.
     */
    boolean isUIBlocked=false;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // The theme must be set before super.onCreate so the views created afterwards use it. The
        // listener added here is removed in finish() and in onDestroy().
        this.themeManager = ThemeManager.getThemeManagerSharedInstance(getApplicationContext());
        this.themeManager.addThemeChangeListener(this);

        if (this.themeManager.getIsDarkTheme()) {
            setTheme(R.style.CustomTheme_Dark);
        } else {
            setTheme(R.style.CustomTheme_Light);
        }

        // setStatusBarColor exists only from API 21, and the color shows only when translucent
        // status is cleared and system bar background drawing is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.adac_dark_yellow));
        }

        super.onCreate(savedInstanceState);
    }

    /**
     * All three overloads go through rootViewWithActivityContent and then setupTopBar; setupTopBar
     * uses findViewById, which finds the top-bar views only after super.setContentView has
     * attached the wrapper.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(rootViewWithActivityContent(getLayoutInflater().inflate(layoutResID, null)));
        setupTopBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(rootViewWithActivityContent(view));
        setupTopBar();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(rootViewWithActivityContent(view), params);
        setupTopBar();
    }

    private View rootViewWithActivityContent(View activityView) {
        FrameLayout rootView = (FrameLayout) getLayoutInflater().inflate(R.layout.adac_activity_with_top_bar, null);
        // Index 0 places the activity content first in the FrameLayout, so the wrapper's top bar
        // and progress overlay are drawn above it.
        rootView.addView(activityView, 0);

        // The wrapper is not attached yet at this point, so setupTopBar assigns topBar again once
        // it is.
        topBar = (View) findViewById(R.id.top_bar_layout);

        return rootView;
    }

    private void setupTopBar() {
        this.rightButtonContainer = (LinearLayout) findViewById(R.id.top_bar_right_button_container);
        this.topBarTextView = (TextView)findViewById(R.id.top_bar_text);
        this.leftButton = (Button)findViewById(R.id.top_bar_back_button);
        this.topBar = (View) findViewById(R.id.top_bar_layout);
        this.familyImage = (ImageView)findViewById(R.id.top_bar_family_title);
        this.familyImage.setVisibility(View.GONE);
        this.progressBarRelativeLayout = (RelativeLayout) findViewById(R.id.adac_activity_progressBar);
		
        this.topBarRightButton = (ImageButton)findViewById(R.id.top_bar_right_button_image);
        this.topBarShareButton = (ImageButton)findViewById(R.id.top_bar_share_button_image);
		
		
        improveButtonsClickArea();

        this.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        this.topBarRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightButtonClicked();
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        this.topBarTextView.setText(title);
        // The text is set, read back and set again trimmed, which strips leading and trailing
        // whitespace from the bar; super.setTitle still receives the untrimmed title.
        this.topBarTextView.setText(this.topBarTextView.getText().toString().trim());
        super.setTitle(title);
    }

    protected void setEnabledTopRightButton(boolean enabled)
    {
        this.topBarRightButton.setEnabled(enabled);
    }

    protected void setEnabledBackButton(boolean enabled)
    {
        // Hides the button's parent rather than the button, so the whole container collapses with
        // GONE.
        int visibility = (enabled == true ? View.VISIBLE : View.GONE);
        ((View)this.leftButton.getParent()).setVisibility(visibility);
    }

    protected void showRightButtonWithText(String buttonTitle)
    {
        this.rightButtonContainer.setVisibility(View.VISIBLE);
        this.topBarRightButton.setContentDescription(buttonTitle);
        this.topBarRightButton.setVisibility(View.VISIBLE);
        // The 64dp right padding keeps the title clear of the visible right button;
        // hideRightButton puts it back to 4dp on both sides.
        this.topBarTextView.setPadding(convertDpToPixel(4, this), 0, convertDpToPixel(64, this), 0);
        setEnabledTopRightButton(true);
    }

    protected void showRightButtonWithImage(Drawable backgroundImage, String contentDescription)
    {
        // The drawable replaces the button background; showRightButtonWithText then shows and
        // enables the button and uses the text as its content description.
        this.topBarRightButton.setBackground(backgroundImage);
        showRightButtonWithText(contentDescription);
    }

    protected void hideRightButton()
    {
        this.rightButtonContainer.setVisibility(View.GONE);
        this.topBarRightButton.setVisibility(View.GONE);
        this.topBarTextView.setPadding(convertDpToPixel(4, this), 0, convertDpToPixel(4, this), 0);
        setEnabledTopRightButton(false);
    }

    public void showFamilyTitle() {
        this.familyImage.setVisibility(View.VISIBLE);
        setTopBarTextsToFamily();

    }

    public void setTopBarTextsToFamily() {
        Typeface familyTypeface = Typeface.createFromAsset(getAssets(), "fonts/ComicSans.ttf");
        this.topBarTextView.setTypeface(familyTypeface);
    }

    public static int convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 gives pixels per dp, e.g. 64dp at 480 dpi is 64 * 3 = 192 px; the int
        // cast drops fractions, so 4dp at 120 dpi gives 3 px.
        int px = (int)(dp * (metrics.densityDpi / 160f));
        return px;
    }

    public void onBackButtonClick(View view) {
        onBackPressed();
    }

    /**
     * Disabling the button here stops repeated taps; onResume enables it again whenever the field
     * has been bound.
     */
    public void onRightButtonClick(View view) {
        setEnabledTopRightButton(false);
    }

    /**
     * Empty hook that the right button's click listener calls; subclasses override it to react.
     */
    public void rightButtonClicked() {

    }

    private void improveButtonsClickArea(){

        final View parent = findViewById(R.id.top_bar_layout);

        // Posting defers the work until the views have been laid out, because getHitRect gives
        // empty bounds before measurement.
        parent.post(
            new Runnable() {
                public void run() {

                    // The 25 is added in raw pixels, not converted from dp; a hit rect from top 10
                    // to bottom 90 becomes -15 to 115, so each touch area grows 50 px in height.
                    final int expandDP=25;
                    final Rect bounds = new Rect();
                    leftButton.getHitRect(bounds);

					bounds.bottom += expandDP;
					bounds.top -= expandDP;

                    TouchDelegate tapAreaForLeftButton = new TouchDelegate(bounds,leftButton);
                    
                    // A view holds only one TouchDelegate, so if two of these buttons share a
                    // parent, the later setTouchDelegate call replaces the earlier one.
                    if(View.class.isInstance(leftButton.getParent()))
                        ((View)leftButton.getParent()).setTouchDelegate(tapAreaForLeftButton);

                    final Rect bounds2 = new Rect();
                    topBarRightButton.getHitRect(bounds2);

					bounds2.bottom += expandDP;
					bounds2.top -= expandDP;

					TouchDelegate tapAreaForRightButton = new TouchDelegate(bounds2,topBarRightButton);
					
					if(View.class.isInstance(topBarRightButton.getParent()))
                        ((View)topBarRightButton.getParent()).setTouchDelegate(tapAreaForRightButton);

                    final Rect bounds3 = new Rect();
                    topBarShareButton.getHitRect(bounds3);
                    bounds3.bottom += expandDP;
                    bounds3.top -= expandDP;

                    TouchDelegate tapAreaForShareButton = new TouchDelegate(bounds3,topBarShareButton);
                    if(View.class.isInstance(topBarShareButton.getParent()))
                        ((View)topBarShareButton.getParent()).setTouchDelegate(tapAreaForShareButton);
                }
            }
        );
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in onCreate so the shared ThemeManager stops calling this
        // activity.
        this.themeManager.removeThemeChangeListener(this);

        if (debugMode()) {
            ViewServer.get(this).removeWindow(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with Adjust.onPause in onPause so the Adjust SDK can tell when the activity is in
        // the foreground.
        Adjust.onResume();

        // The field is still null if setContentView was never called, because only setupTopBar
        // assigns it.
        if(this.topBarRightButton!=null) {
            setEnabledTopRightButton(true);
        }

        if(debugMode()) ViewServer.get(this).setFocusedWindow(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
    }

    private boolean debugMode(){
        // Reads the debuggable flag from the application info.
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    public void onThemeChange() {
        this.reloadTheme = true;
    }

    @Override
    public void finish() {
        super.finish();
        this.themeManager.removeThemeChangeListener(this);
    }

    public void showProgressBar(){
        progressBarRelativeLayout.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar(){
        progressBarRelativeLayout.setVisibility(View.GONE);
    }

    public void blockUI(){
        showProgressBar();
        isUIBlocked=true;
    }

    public void releaseUI(){
        hideProgressBar();
        isUIBlocked=false;
    }

    @Override
    public void onBackPressed()
    {
        // The top-bar back button also calls onBackPressed, so it is ignored too while the UI is
        // blocked.
        if(!isUIBlocked)
            super.onBackPressed();
    }
	
	/**
	 * Integer codes for map configurations, seven distinct values from 0 to 6.
	 */
	public static final int ALL_POIS_MAP_CONFIGURATION=0;
    public static final int ALL_POIS_DETAIL_MAP_CONFIGURATION=1;
    public static final int ONLY_SYC_POIS_DETAIL_MAP_CONFIGURATION=2;
    public static final int ONLY_SYC_POIS_MAP_CONFIGURATION=3;
    public static final int ONLY_USER_POIS_DETAIL_MAP_CONFIGURATION=4;
    public static final int ONLY_USER_POIS_MAP_CONFIGURATION=5;
    public static final int FAVORITE_POIS_MAP_CONFIGURATION=6;
	
	/**
	 * Drawable resource id used as the default image.
	 */
	public static final int DEFAULT_IMAGE = R.drawable.dummy;
    
}
