/*
 * Supplies image views for a gallery widget, showing either one image per Media item in a copied
 * list or a single user-supplied point-of-interest bitmap. getView picks a source bitmap: a fixed
 * icon for audio, a helper-loaded image for other media, or the stored POI bitmap. adjustBitmap
 * then picks a target height from the screen density, and getResizedBitmap builds the scaled copy
 * and recycles the source. The constructors also fill two static pixel sizes that are computed
 * once and then shared by every instance.
 */
package de.renmeno.tourset.list.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.enums.MediaType;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.BitmapHelper;

import java.util.ArrayList;

/**
 * Galleryview adapter for Media items.
 */
public class MediaGalleryAdapter extends BaseAdapter {

    private static final double IMAGE_MAX_WIDTH_SCREEN_PROPORTION = 0.85;
    private static final float IMAGE_HEIGHT_DP = 165;
    private static final float IMAGE_OFFSET_DP = 14;

    /**
     * -1 means not yet computed; once set, the value derived from the first context is kept for
     * all later adapters.
     */
    private static int imageHeightPx = -1;
    private static int imageMaxWidthPx = -1;

	/**
	 * Only refilled through setMediaList, which copies the caller's items into this list.
	 */
	private final ArrayList<Media> mMediaArrayList = new ArrayList<Media>();
	private Bitmap userPOIImage;
	private boolean isUserPOI;
    private Tourset currentTourset;


    /**
     * Turns POI mode off, so getView reads media by position from the copied list.
     */
    public MediaGalleryAdapter(Context context, ArrayList<Media> mediaArrayList, Tourset currentTourset) {
		setMediaList(mediaArrayList);
        this.currentTourset = currentTourset;
        calculateImageMaxWidthPx(context);
        calculateImageHeightPx(context);
		this.userPOIImage = null;
		this.isUserPOI = false;
	}
	
	/**
	 * The media list stays empty here, so with isUserPOI true the gallery shows exactly one item,
	 * the given bitmap.
	 */
	public MediaGalleryAdapter(Context context, Bitmap userPOIImage, Tourset currentTourset, boolean isUserPOI) {
        this.currentTourset = currentTourset;
        calculateImageMaxWidthPx(context);
        calculateImageHeightPx(context);
		this.userPOIImage = userPOIImage;
		this.isUserPOI = isUserPOI;
	}

	public int getCount() {
        // POI mode reports one item whatever the list holds.
        return isUserPOI ? 1 : mMediaArrayList.size();
	}

	public Object getItem(int i) {
		return isUserPOI ? 0 : mMediaArrayList.get(i);
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int i, View view, ViewGroup viewGroup) {
		ImageView imageView;
		// Reuses the view the gallery passes back when there is one, otherwise inflates the
		// layout, whose root must be an ImageView for the cast to succeed.
		if (view == null) {
			imageView = (ImageView)View.inflate(viewGroup.getContext(), R.layout.media_gallery_view, null);
		} else {
			imageView = (ImageView) view;
		}

		imageView.setScaleType(ImageView.ScaleType.FIT_XY);

		Bitmap bitmap;
        BitmapFactory.Options options = new BitmapFactory.Options();
		// The same decode options are passed to both decoding branches below.
		options.inPurgeable = true;
		options.inInputShareable = true;

		// A non-null POI bitmap takes precedence even when isUserPOI is false, so every position
		// then shows that same image.
		if (userPOIImage != null || isUserPOI) {
			bitmap = userPOIImage;
		} else {
			Media media = mMediaArrayList.get(i);

            if (media.getType() == MediaType.AUDIO) {
                bitmap = BitmapFactory.decodeResource(viewGroup.getContext().getResources(), R.drawable.audio_icon, options);
            } else {
                bitmap = BitmapHelper.getMediaBitmapOrDefault(viewGroup.getContext(), currentTourset, media, options);
            }
		}

		imageView.setImageBitmap(adjustBitmap(bitmap));

		return imageView;
	}

    /**
     * Calculate the appropriate image size for the screen density
     * and scale the bitmap to it, keeping the aspect ratio.
     */
    private Bitmap adjustBitmap(final Bitmap bitmap) {
        DisplayMetrics dm = ADACToursetsApplication.getAppContext().getResources().getDisplayMetrics();
        // Density scale times 160 gives the dpi bucket, e.g. 2.0 gives 320 (DENSITY_XHIGH), which
        // sets max to 300 px; values matching no listed bucket fall back to 450.
        int dpi = (int) (dm.density * 160f);
        int deviceSpecificPadding = dm.densityDpi;
        float max;

        switch(dpi) {
            case DisplayMetrics.DENSITY_LOW:
                max = 113;
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                max = 150;
                break;
            case DisplayMetrics.DENSITY_TV:
                max = 190;
                break;
            case DisplayMetrics.DENSITY_HIGH:
                max = 190;
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                max = 300;
                break;
            case DisplayMetrics.DENSITY_400:
                max = 380;
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                max = 450;
                break;
            case DisplayMetrics.DENSITY_560:
                max = 520;
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                max = 600;
                break;
            default:
                max = 450;
        }

        // Height always becomes max and width follows the aspect ratio: 800x600 at max 300 gives
        // ratio 1.333, width 400, height 300; 600x800 gives width round(300 / 1.333) = 225, height
        // 300. A square image takes the portrait branch and becomes max by max.
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (width > height) {
            // landscape
            float ratio = (float) width / height;
            width = Math.round(max * ratio);
            height = Math.round(max);
        } else {
            // portrait
            float ratio = (float) height / width;
            width = Math.round((max / ratio));
            height = Math.round(max);
        }
        return getResizedBitmap(bitmap, width, height);
    }

    private Bitmap getResizedBitmap(final Bitmap bitmap, final int newWidth, final int newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Separate x and y factors, e.g. 800 px wide scaled to 400 gives 0.5; filtering is off in
        // createBitmap.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // createBitmap may return the source itself; the user POI image is reused on every call
        if (resizedBitmap != bitmap && bitmap != userPOIImage) {
            bitmap.recycle();
        }
        return resizedBitmap;
    }

	/**
	 * Update the data set.
	 *  
	 * @param newMediaList
	 * 		New media list
	 */
	public synchronized void setMediaList(ArrayList<Media> newMediaList) {
		mMediaArrayList.clear();
		mMediaArrayList.addAll(newMediaList);
		notifyDataSetChanged();
	}

    private void calculateImageMaxWidthPx(Context context) {
        if (imageMaxWidthPx == -1) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int screenWidthPx = windowManager.getDefaultDisplay().getWidth();
            // Screen width times 0.85, truncated, e.g. 1080 px gives 918 px.
            imageMaxWidthPx = (int)(screenWidthPx * IMAGE_MAX_WIDTH_SCREEN_PROPORTION);
        }
    }

    private void calculateImageHeightPx(Context context) {
        if (imageHeightPx == -1) {
            // getDimension returns pixels for the current density; the cast drops the fraction.
            imageHeightPx = (int)context.getResources().getDimension(R.dimen.gallery_image_height);
        }
    }

    private int convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Multiplies dp by the dpi over 160, e.g. 14 dp at 480 dpi gives 42 px, truncated by the
        // cast.
        float px = dp * (metrics.densityDpi / 160f);
        return (int) px;
    }

}
