package de.renmeno.tourset.custom.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;

import de.renmeno.tourset.R;
import de.renmeno.tourset.enums.MediaType;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.BitmapHelper;
import de.renmeno.tourset.utils.FileHelper;

import java.util.ArrayList;

/**
 * Class that is used to create and handle the AnimatedGalleryView
 */
public class AnimatedGalleryView {

	/**
	 * Structure to handle the view in position "top" and their bitmaps
	 */
	private class AnimatedGalleryStructure{
		/**
		 * imageIndex is an index into medias. yTransformation is the vertical image offset applied
		 * when the bitmap is set; it is animated back to 0.
		 */
		public int imageIndex;
		public float yTransformation;
	}

	/**
	 * current index of the media array
	 */
	private int currentIndex = 0;

	/**
	 * flag to prevent animation to start multiple times
	 */
	private boolean hasAnimationStarted = false;

	
	/**
	 * first ImageView
	 */
	private ImageView firstImageView;
	
	/**
	 * second ImageView
	 */
	private ImageView secondImageView;

	/**
	 * currently being animated ImageView (or the one that will appear last, not stopping for fade transition)
	 */
	private ImageView currentImageView;
	
	/**
	 * Context to get objects
	 */
	private  Context context;

	/**
	 * Time in ms of fade in animation
	 */
	private int fadeInDuration = 2000;
	
	/**
	 * Time in ms of animation delay (how much the view will stay still)
	 */
	private int animationDelay = 3000;
	
	/**
	 * Time in ms for fade out animation
	 */
	private int fadeOutDuration = 2000;
	
	/**
	 * Time in ms for slide animation
	 */
	private int slideDuration = 2000;

	/**
	 * Animations for fade in
	 */
	private Animation fadeIn;

	/**
	 * Animation for fade out
	 */
	private Animation fadeOut;

	/**
	 * ValueAnimator to slide image views
	 */
	ValueAnimator slideAnimation;
	
	/**
	 * flag to check if animations are paused
	 */
	private boolean isAnimationPaused;

	/**
	 * Array of medias to show in the gallery view
	 */
	private ArrayList<Media> medias;
	
	/**
	 * Tourset which media is being represented
	 */
	private Tourset currentTourset;
	
	/**
	 * Constructor
	 * 
	 * @param context
	 * @param rootLayout
	 * @param currentTourset
	 */
	public AnimatedGalleryView(Context context, View rootLayout, Tourset currentTourset) {

		this.firstImageView = (ImageView) rootLayout.findViewById(R.id.cell_animated_gallery_slide_1);
		this.secondImageView = (ImageView) rootLayout.findViewById(R.id.cell_animated_gallery_slide_2);
		this.context = context;
		this.currentTourset=currentTourset;
	}

	/**
	 * Getter of the current index
	 * 
	 * @return the current index to use
	 */
	public int getCurrentIndex() {
		// currentIndex already points at the next media to load, so one is subtracted to report
		// the one on screen. When it has wrapped to 0, the last media is returned.
		if(currentIndex==0 && this.hasAnimationStarted)
			return this.medias.size()-1;
		return currentIndex>0?currentIndex-1:currentIndex;
	}
	
	/**
	 * Setter of the media array
	 * 
	 * @param medias of the tourset media
	 */
	public void setMedias(ArrayList<Media> medias)
	{
		this.medias = medias;
	}

	/**
	 * Method to pause next animations
	 */
	public void pauseAnimation() {
		Log.i("ANIMATED GALLERY","pauseAnimation");
		// This has no effect before animate has run. It does not stop a running fade; it only
		// keeps the next swap from being scheduled.
		if(this.hasAnimationStarted)
		isAnimationPaused = true;
	}

	/**
	 * Method to resume next animations
	 */
	public void resumeAnimation() {
		Log.i("ANIMATED GALLERY","resumeAnimation");
		if(this.hasAnimationStarted)
		{
			this.isAnimationPaused = false;
			// Restarts from the view last shown, reloading it with the media at currentIndex.
			this.animate(currentImageView);
		}
	}
	
	/**
	 * Method to update current image view sizes and top position, because orientation change or similar
	 */
	public void updateSizes(){
		Log.i("ANIMATED GALLERY","updateSizes");
		/**
		 * Condition to avoid null pointer exceptions
		 */
		if(this.firstImageView==null||this.secondImageView==null)
		{
			Log.i("ANIMATED GALLERY","updateSizes - null views");
			return;
		}
		
		/**
		 * if there is a view with a tag, the ImageView should be uploaded
		 */
		AnimatedGalleryStructure t1 = (AnimatedGalleryStructure) this.firstImageView.getTag();
		// A tag exists only once a bitmap has been set. Reloading rescales the image to the
		// current screen width and recomputes its offset.
		if(t1!=null)
		{
			try {
				setBitmapInImageView(this.firstImageView, t1.imageIndex);
				if(this.firstImageView==this.currentImageView)
					showImage(this.firstImageView);
			} catch (IndexOutOfBoundsException e) {
				System.out.println("This is your problem: "+e.getMessage() + "\nHere is where it happened:\n"); 
				e.printStackTrace();
			}
		}
		/**
		 * if there is a view with a tag, the ImageView should be uploaded
		 */
		AnimatedGalleryStructure t2 = (AnimatedGalleryStructure) this.secondImageView.getTag();
		if(t2!=null)
		{
			try {
				setBitmapInImageView(this.secondImageView, t2.imageIndex);
				if(this.secondImageView==this.currentImageView)
					showImage(this.secondImageView);
			} catch (IndexOutOfBoundsException e) {
				System.out.println("This is your problem: "+e.getMessage() + "\nHere is where it happened:\n"); 
				e.printStackTrace();
			}
		}

	}

	/**
	 * Method to start animation
	 */
	public void animate()
	{
		Log.i("ANIMATED GALLERY","animate");
		animate(this.firstImageView);
	}

	/**
	 * Method to start animation
	 * 
	 * @param startView
	 */
	private void animate(ImageView startView)
	{
		Log.i("ANIMATED GALLERY","animate");
		/**
		 * Condition to avoid null pointer exceptions
		 */
		if(startView==null)
		{
			Log.i("ANIMATED GALLERY","animate - null view");
			return;
		}

		startView.bringToFront();
		try {
			// setMedias must have been called first. An index out of range is only logged, so an
			// empty list leaves the views without images.
			setBitmapInImageView(startView, currentIndex);
			animateImageViewToTop(startView);
		} catch (IndexOutOfBoundsException e) {
			System.out.println("This is your problem: "+e.getMessage() + "\nHere is where it happened:\n"); 
			e.printStackTrace();
		}
		hasAnimationStarted = true;
		this.currentImageView = startView;
		// Advances and wraps the index so nextAnimation preloads the following media into the
		// other view.
		currentIndex++;
		if(currentIndex>=this.medias.size())
		{
			currentIndex=0;
		}
		nextAnimation();

	}



	/**
	 * Method that creates the animations for the next images
	 */
	private void nextAnimation()
	{
		Log.i("ANIMATED GALLERY","nextAnimation");
		//get a reference to the view that will be hidden
		ImageView beforeImageView = this.currentImageView;
		//get a reference to the view that will be shown
		ImageView appearingImageView = beforeImageView==this.firstImageView?this.secondImageView:this.firstImageView;
		//makes sure the invisible view will be on top of the one that will be hidden
		this.currentImageView.bringToFront();
		//set bitmap of the future appearing view
		try {
			setBitmapInImageView(appearingImageView, currentIndex);
		} catch (IndexOutOfBoundsException e) {
			System.out.println("This is your problem: "+e.getMessage() + "\nHere is where it happened:\n"); 
			e.printStackTrace();
		}

		// While paused, the next bitmap is still loaded but no swap is scheduled. resumeAnimation
		// restarts the cycle.
		if(!this.isAnimationPaused)
			swapImagesAnimated(appearingImageView, beforeImageView, this.animationDelay);

	}

	/**
	 * Method to set an image to an ImageView
	 * 
	 * @param imageView to set the image
	 * @param index of the current media
	 * @throws IndexOutOfBoundsException 
	 */
	void setBitmapInImageView(ImageView imageView, int index) throws IndexOutOfBoundsException
	{
		Log.i("ANIMATED GALLERY","setBitmapInImageView");
		if(imageView==null)
		{
			Log.i("ANIMATED GALLERY","setBitmapInImageView - null view");
			return;
		}


		final ImageView appearingImageView = imageView;
		Bitmap bmp = null;
		BitmapFactory.Options bfOptions= new BitmapFactory.Options();
		// These are deprecated decode flags that let the platform reclaim the pixel memory.
		bfOptions.inPurgeable = true;
		bfOptions.inInputShareable = true;
		//set bitmap of the image view with an index of the media array
		if(this.medias.get(index).getType() == MediaType.USER_IMAGE)
		{
			try {
				Uri uri = Uri.parse(this.medias.get(index).getUrl());

				if (uri!= null) {
					bmp = MediaStore.Images.Media.getBitmap(appearingImageView.getContext().getContentResolver(),uri);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else{
			bmp = BitmapFactory.decodeFile(FileHelper.getToursetMediaFilePath(currentTourset, this.medias.get(index)),bfOptions);

		}

		/**
		 * Set bitmaps to image views and position them on the top of the image view
		 */

		if(bmp!=null)
		{
			Bitmap b = setBackgroundImageAdjustingSize(bmp);
			if(b!=bmp)
				bmp.recycle();
			appearingImageView.setImageBitmap(b);
			
			//Caso a altura da imagem seja menor que a largura usar CENTER_CROP
			//Caso a altura da imagem seja maior ou igual que a largura usar MATRIX
			if(b.getHeight() < b.getWidth()){
				appearingImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			}
			else{
				appearingImageView.setScaleType(ImageView.ScaleType.MATRIX);
			}

			appearingImageView.invalidate();

			//The distance for the view to move to the top(when it appears)
			float yTransformation = -(b.getHeight() - context.getResources().getDimension(R.dimen.tourset_home_header_height));

			//Attach the tag structure to the view, so they can "move"
			AnimatedGalleryStructure t = new AnimatedGalleryStructure();
			t.imageIndex = index;
			t.yTransformation = yTransformation;
			appearingImageView.setTag(t);

			Matrix myMatrix = new Matrix();
			myMatrix.reset();
			myMatrix.postTranslate(0, yTransformation);
			appearingImageView.setImageMatrix(myMatrix);
		}
		
	}

	/**
	 * Scales the image to the larger of the screen width and 254 dp, keeping its aspect ratio. For
	 * example, on a 720 px screen where 254 dp is 508 px, a 1000x750 image becomes 720x540.
	 */
	public Bitmap setBackgroundImageAdjustingSize(Bitmap b)
	{

		final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		final DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		int screenWidth = metrics.widthPixels;
		int headerWidth = dpToPx(254);

		int bWidth = b.getWidth();
		int bHeight = b.getHeight();

		float ratio = ((float) bHeight / bWidth);

		float maxWidth = screenWidth > headerWidth ? screenWidth : headerWidth;

		Bitmap imageBitmap = Bitmap.
				createScaledBitmap(b, (int)maxWidth, (int)(ratio * maxWidth), true);

		return imageBitmap;
	}
	
	public int dpToPx(int dp)
	{
	    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
	    // Converts with the logical density: 254 dp at a density of 2 gives 508 px.
	    int px = Math.round(dp * displayMetrics.density);       
	    return px;
	}


	/**
	 * Method to animate image transitions
	 * @param appearingImageView
	 * @param beforeImageView
	 * @param delay before animation starts
	 */
	private void swapImagesAnimated(final ImageView appearingImageView, final ImageView beforeImageView, int delay) {
		Log.i("ANIMATED GALLERY","swapImagesAnimated");

		// Both fades share the same delay, so the two views change together. One image cycle lasts
		// 3000 ms still plus 2000 ms of fade. New animation objects are built for every swap.
		this.fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setInterpolator(new DecelerateInterpolator());
		fadeIn.setStartOffset(delay);
		fadeIn.setDuration(fadeInDuration);
		this.fadeOut = new AlphaAnimation(1f, 0f);
		fadeOut.setInterpolator(new AccelerateInterpolator());
		fadeOut.setStartOffset(delay);
		fadeOut.setDuration(fadeOutDuration);
		if(!this.isAnimationPaused){
			beforeImageView.setAnimation(fadeOut);
			appearingImageView.setAnimation(fadeIn);
		}
		// Only the fade-out end drives the next step of the cycle.
		fadeOut.setAnimationListener(new Animation.AnimationListener(){

			public void onAnimationEnd(Animation animation) {
				// swap images when fadeOut finished
				appearingImageView.setVisibility(View.VISIBLE);
				beforeImageView.setVisibility(View.INVISIBLE);

				// Second advance per cycle: the index moves from the media now shown to the one
				// nextAnimation preloads.
				currentIndex++;
				if(currentIndex>=AnimatedGalleryView.this.medias.size())
				{
					currentIndex=0;
				}

				//flag to the next animation run
				//it will make sure animateImageViewToTop will start from the right view
				AnimatedGalleryView.this.currentImageView = appearingImageView;

				// Pause is checked only here, so a fade already running still completes before the
				// chain stops.
				if(!AnimatedGalleryView.this.isAnimationPaused)
				{
					animateImageViewToTop(appearingImageView);
					nextAnimation();
				}
			}

			public void onAnimationRepeat(Animation animation) {}
			public void onAnimationStart(Animation animation) {}

		} );
	}

	/**
	 * Method that slides the image view
	 * 
	 * @param imageView
	 */
	private void animateImageViewToTop(final ImageView imageView) {
		Log.i("ANIMATED GALLERY","animateImageViewToTop");
		/**
		 * Condition to avoid null pointer exceptions
		 */
		if(imageView==null || imageView.getTag()==null)
		{
			Log.i("ANIMATED GALLERY","animateImageViewToTop null view");
			return;
		}

		float yTransformation = ((AnimatedGalleryStructure) imageView.getTag()).yTransformation;

		// Slides the image from its offset to 0 over slideDuration. Offsets of 10 px or less are
		// left unanimated.
		slideAnimation = ValueAnimator.ofFloat(yTransformation, 0);
		slideAnimation.setDuration(slideDuration);

		if(yTransformation < -10){
			ValueAnimator.AnimatorUpdateListener animatorUpdateListener =
					new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					float value = (Float) (valueAnimator.getAnimatedValue());
					Matrix myMatrix = new Matrix();
					myMatrix.reset();
					myMatrix.postTranslate(0, value);
					imageView.setImageMatrix(myMatrix);
				}
			};

			slideAnimation.addUpdateListener(animatorUpdateListener);
			slideAnimation.start();
		}									
	}
	
	/**
	 * Method that immediately sets the image view
	 * 
	 * @param imageView
	 */
	@SuppressWarnings("unused")
	private void showImage(final ImageView imageView) {
		Log.i("ANIMATED GALLERY","showImage");
		/**
		 * Condition to avoid null pointer exceptions
		 */
		if(imageView==null || imageView.getTag()==null)
		{
			Log.i("ANIMATED GALLERY","showImage null view");
			return;
		}

		float yTransformation = ((AnimatedGalleryStructure) imageView.getTag()).yTransformation;

		slideAnimation = ValueAnimator.ofFloat(yTransformation, 0);
		slideAnimation.setDuration(0);

		if(yTransformation < -10){
			ValueAnimator.AnimatorUpdateListener animatorUpdateListener =
					new ValueAnimator.AnimatorUpdateListener() {

				@Override
				public void onAnimationUpdate(ValueAnimator valueAnimator) {
					float value = (Float) (valueAnimator.getAnimatedValue());
					Matrix myMatrix = new Matrix();
					myMatrix.reset();
					myMatrix.postTranslate(0, value);
					imageView.setImageMatrix(myMatrix);
				}
			};

			slideAnimation.addUpdateListener(animatorUpdateListener);
			slideAnimation.start();
		}									
	}

	/**
	 * Method to calculate how much to scale a bitmap to fit a view
	 * 
	 * @param bitmap
	 * @return the factor used to scale bitmap to fit a view
	 */
	@SuppressWarnings({"deprecation", "unused"})
	private float getBitmapScalingFactor(Bitmap bitmap){
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 

		int width = 0;

		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.HONEYCOMB_MR2)
		{
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		} 
		else {
			width = display.getWidth();
		}

		return bitmap.getWidth() != 0 ? (float)width / (float)bitmap.getWidth() : 1;
	}

	/**
	 * Method that scales a bitmap and recycles the old one
	 * 
	 * @param bitmap
	 * @param scalingFactor
	 * @return Scaled bitmap version
	 */
	@SuppressWarnings("unused")
	private static Bitmap scaleBitmap(Bitmap bitmap, float scalingFactor){
		Bitmap newBitmap = null;
		int newHeight = (int)(bitmap.getHeight()* scalingFactor);
		int newWidth = (int)(bitmap.getWidth() * scalingFactor);

		try {
		newBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
		} 
		catch (OutOfMemoryError er) {
			newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ALPHA_8);
			Log.d("", "\n\nERROR #426 FROM CRASHLYTICS HAPPENED ON ANIMATEDGALLERYVIEW.java\n\n");
		}
		
		
		//automatically recycles bitmap
		BitmapHelper.recycleBitmap(bitmap);

		return newBitmap;
	}

	/**
	 * Setter of a click listener
	 * @param l
	 */
	public void setOnClickListener(View.OnClickListener l){
		// Both views share the listener so that clicks work whichever one is visible.
		if(this.firstImageView!=null)
			this.firstImageView.setOnClickListener(l);
		
		if(this.secondImageView!=null)
			this.secondImageView.setOnClickListener(l);
	}


}
