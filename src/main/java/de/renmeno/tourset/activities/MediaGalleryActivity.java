/*
 * Shows a full-screen, swipeable gallery of the image entries from a media list passed in the
 * intent, starting at a given page. A pager adapter maps pager positions to list positions, so
 * only IMAGE and USER_IMAGE entries get pages, and it recycles page views through a stack. A
 * single tap toggles the caption overlay on every page. The details button looks up the point of
 * interest for the current image on a background task and opens a detail screen for result. On
 * return, the current user image is refreshed or dropped from the pager. Closing or pressing back
 * returns the list index of the image last shown.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.adjust.sdk.Adjust;
import com.squareup.picasso.Picasso;

import de.renmeno.tourset.R;
import de.renmeno.tourset.custom.views.FullScreenMediaGalleryLayout;
import de.renmeno.tourset.database.LocalToursetDAO;
import de.renmeno.tourset.database.PoiDAO;
import de.renmeno.tourset.enums.MediaType;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.BitmapHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class MediaGalleryActivity
        extends ApplicationSessionActivity {

    private Button detailsButton;
    private MediaGalleryPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Shared by the tap listener and instantiateItem, so pages created after a toggle match the
     * overlay state of those already shown.
     */
    private boolean isShowingDetails;
    private MediaPOITask mediaPOITask;
    private Tourset currentTourset;
    /**
     * True only when a tourset extra was given; onResume hides the details button whenever it is
     * false.
     */
    private boolean hasDetails;
    /**
     * Set from the mere presence of the extra; the extra's value is never read.
     */
    private boolean isUserPOI;
    private Bitmap bitmap;
    /**
     * Kept so MediaPOITask can build intents and read strings from its callback.
     */
    private Context context;

    /**
     * Used for both detail screens; onActivityResult handles only results carrying this code.
     */
    public static final int mediaGalleryFullScreenRequestCode = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_media_gallery);
        context = this;
        isShowingDetails = true;
        Intent intent = getIntent();
        if (intent.hasExtra("is_user_poi")) {
            isUserPOI = true;
        } else {
            isUserPOI = false;
        }
        if (intent.hasExtra("user_poi_drawable")) {
            bitmap = intent.getParcelableExtra("user_poi_drawable");
        }
        // load the current tourset if a tourset is given as extra
        if (intent.hasExtra(getResources().getString(R.string.extra_adac_current_tourset))) {
            currentTourset = (Tourset) intent.getSerializableExtra(getResources().getString(R.string.extra_adac_current_tourset));
            hasDetails = true;
        } else {
            currentTourset = null;
            hasDetails = false;
        }

        // get current position; could be the position of the image, that was clicked
        // in the gallery
        int currentPosition = 0;
        if (intent.hasExtra(getString(R.string.extra_media_gallery_current_index))) {
            // The value goes straight to setCurrentItem, so it is read as a pager position, which
            // counts only image entries.
            currentPosition = intent.getIntExtra(getString(R.string.extra_media_gallery_current_index), 0);
        }

        // get the image list
        List<Media> mediaArrayList = new ArrayList<>();
        if (intent.hasExtra(getString(R.string.extra_media_gallery_media_list))) {
            mediaArrayList = (List<Media>) intent.getSerializableExtra(getString(R.string.extra_media_gallery_media_list));
        }

        // setup the viewpager for the gallery

        viewPager = (ViewPager) findViewById(R.id.media_gallery_viewpager);
        pagerAdapter = new MediaGalleryPagerAdapter(this, mediaArrayList);

        viewPager.setAdapter(pagerAdapter);
        // Must follow setAdapter, because the pager can only move to an item once it has an
        // adapter.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // gestures for the viewpager

        final GestureDetector tapGestureListener = new GestureDetector(this, new TapGestureListener());
        // Returning false lets the ViewPager still handle swipes; the detector only watches the
        // events to spot single taps.
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                tapGestureListener.onTouchEvent(event);
                return false;
            }
        });

        detailsButton = (Button) findViewById(R.id.media_gallery_details_button);
        // The button is hidden only when the extra is present and explicitly false; a missing
        // extra leaves it visible.
        if (intent.hasExtra(getString(R.string.extra_media_gallery_show_details))) {
            boolean showDetailsButton = intent.getBooleanExtra(getString(R.string.extra_media_gallery_show_details), true);
            if (!showDetailsButton) {
                detailsButton.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        Adjust.onResume();

        //hide the details button if no tourset was given
        if (!hasDetails) {
            detailsButton.setVisibility(View.GONE);
        }

        // set the current activity
        ADACToursetsApplication.setCurrentActivity(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Adjust.onPause();
    }


    @Override
    public void onBackPressed() {
        setResult();
        super.onBackPressed();
    }


    /**
     * Sends back the index in the full media list, not the pager position. Example: list [VIDEO,
     * IMAGE] showing pager page 0 returns 1. It returns -1 if no page has become primary yet.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra(getString(R.string.extra_media_gallery_current_index), pagerAdapter.getCurrentMediaIndex());
        setResult(RESULT_OK, intent);
    }


    public void onCloseButtonClicked(View v) {
        setResult();
        finish();
    }


    public void onDetailsButtonClicked(View v) {
        // Only one lookup runs at a time; taps while one is running are dropped, and so are taps
        // while no image is shown.
        if (pagerAdapter.getCurrentMedia() != null && (mediaPOITask == null || mediaPOITask.getStatus() != AsyncTask.Status.RUNNING)) {
            mediaPOITask = new MediaPOITask();
            mediaPOITask.execute(pagerAdapter.getCurrentMedia());
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // cancel media task
        if (mediaPOITask != null && mediaPOITask.getStatus() == AsyncTask.Status.RUNNING) {
            // With cancel(false) the running lookup is not interrupted, but once it is cancelled
            // AsyncTask skips onPostExecute, so no detail screen opens after the gallery is
            // destroyed.
            mediaPOITask.cancel(false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mediaGalleryFullScreenRequestCode) { //poi detail
            if (resultCode == RESULT_OK) {
                // A returned POI that still has a non-empty user image name refreshes the current
                // page; anything else, including a null POI, is treated as a deletion.
                Poi currentPoi = (Poi) data.getSerializableExtra("POI");
                if (currentPoi != null && currentPoi.getUserPOIImageName() != null && !currentPoi.getUserPOIImageName().isEmpty()) {
                    pagerAdapter.notifyCurrentMediaChanged(currentPoi);
                } else {
                    pagerAdapter.notifyCurrentMediaDeleted(currentPoi);
                }
            }
        }
    }

    private class MediaGalleryPagerAdapter
            extends PagerAdapter {

        private Context mContext;
        private List<Media> mediaArrayList;
        /**
         * Maps pager position to list position. Example: list [IMAGE, VIDEO, USER_IMAGE] gives [0,
         * 2], so getCount returns 2 and pager page 1 shows list entry 2.
         */
        private ArrayList<Integer> mediaImageIndexes;
        /**
         * Holds page views removed by destroyItem so instantiateItem can reuse them instead of
         * inflating new ones.
         */
        private Stack<FullScreenMediaGalleryLayout> recycledViewsStack;
        private Media currentMedia;

        /**
         * Points to the most recently built USER_IMAGE page, which need not be the page on screen.
         */
        private FullScreenMediaGalleryLayout currentView;



        private MediaGalleryPagerAdapter(Context context, List<Media> mediaArrayList) {
            mContext = context;
            this.mediaArrayList = mediaArrayList;
            mediaImageIndexes = new ArrayList<>();

            for (int i = 0; i < this.mediaArrayList.size(); i++) {
                if (this.mediaArrayList.get(i).getType() == MediaType.IMAGE ||
                    this.mediaArrayList.get(i).getType() == MediaType.USER_IMAGE) {
                    mediaImageIndexes.add(i);
                }
            }
            recycledViewsStack = new Stack<>();
        }


        @Override
        public int getCount() {
            return mediaImageIndexes.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }


        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            FullScreenMediaGalleryLayout fullScreenMediaGalleryLayout;

            // Inflates a new page only when no removed page is waiting on the stack.
            if (recycledViewsStack.empty()) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                fullScreenMediaGalleryLayout = (FullScreenMediaGalleryLayout) inflater.inflate(R.layout.full_screen_media_gallery_view, null);
            } else {
                fullScreenMediaGalleryLayout = recycledViewsStack.pop();
            }

            Media media = mediaArrayList.get(mediaImageIndexes.get(position));
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Passed on to BitmapHelper for decoding the bitmaps of non-user images.
            options.inPurgeable = true;


            fullScreenMediaGalleryLayout.getTextView().setText(media.getMotiveName());
            if (media.getType() == MediaType.USER_IMAGE ) {
                currentView =  fullScreenMediaGalleryLayout;
                try {
                    Uri imageUri = Uri.parse(media.getUrl());
                    if (imageUri != null) {
                        // User images load asynchronously from their URL string, scaled to fit
                        // inside the view; a parse or load setup failure only prints a stack
                        // trace.
                        Picasso.with(fullScreenMediaGalleryLayout.getImageView().getContext()).load(imageUri.toString()).fit().centerInside().into(fullScreenMediaGalleryLayout.getImageView());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A recycled view may still have a pending user-image load; cancelling it keeps
                // that load from later overwriting the bitmap set on the next line.
                Picasso.with(mContext).cancelRequest(fullScreenMediaGalleryLayout.getImageView());
                fullScreenMediaGalleryLayout.getImageView().setImageBitmap(BitmapHelper.getMediaBitmapOrDefault(mContext, currentTourset, media, options));
            }


            fullScreenMediaGalleryLayout.setShowingDetails(isShowingDetails);

            container.addView(fullScreenMediaGalleryLayout);
            return fullScreenMediaGalleryLayout;

        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            FullScreenMediaGalleryLayout layout = (FullScreenMediaGalleryLayout) object;
            container.removeView(layout);
            // The removed view is pushed for reuse, so at most a handful of page views exist
            // however long the list is.
            recycledViewsStack.push(layout);

        }


        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // The ViewPager calls this for the page on screen, which keeps currentMedia in step
            // with swipes and programmatic moves.
            currentMedia = mediaArrayList.get(mediaImageIndexes.get(position));
        }


        public Media getCurrentMedia() {
            return currentMedia;
        }


        public int getCurrentMediaIndex() {
            // indexOf finds the first list entry equal to currentMedia, so this is a full-list
            // index.
            return mediaArrayList.indexOf(currentMedia);
        }

        public void notifyCurrentMediaChanged(Poi poi) {
            if (currentMedia.getType() == MediaType.USER_IMAGE) {
                currentMedia.setMotiveName(poi.getUserDescription());
                currentMedia.setUrl(poi.getUserPOIImageName());
                // Finds the pager position of the current entry. Example: indexes [0, 2], current
                // list index 2, gives 1. Setting the adapter again rebuilds the pages so the new
                // caption and image URL are loaded.
                int filteredPosition = mediaImageIndexes.indexOf(getCurrentMediaIndex());
                int position = mediaImageIndexes.get(filteredPosition);
                MediaGalleryPagerAdapter customAdapter = this;
                viewPager.setAdapter(customAdapter);
                viewPager.setCurrentItem(filteredPosition);
                notifyDataSetChanged();
            }
        }

        public void notifyCurrentMediaDeleted(Poi poi) {
            if (currentMedia.getType() == MediaType.USER_IMAGE) {
                // oldIndex is the current pager position. Integer.valueOf makes remove drop the
                // matching list position by value rather than by index. Example: [0, 2, 5] showing
                // list entry 5 gives oldIndex 2 and leaves [0, 2], and the pager moves to page 1.
                // The media list itself keeps the entry.
                int oldIndex = mediaImageIndexes.indexOf(getCurrentMediaIndex());
                int filteredPosition = mediaImageIndexes.get(oldIndex);
                mediaImageIndexes.remove(Integer.valueOf(getCurrentMediaIndex()));
                MediaGalleryPagerAdapter customAdapter = this;
                viewPager.setAdapter(customAdapter);
                viewPager.setCurrentItem(oldIndex - 1);
                notifyDataSetChanged();
            }
        }

    }

    private class MediaPOITask
            extends AsyncTask<Media, Void, Poi> {

        @Override
        protected Poi doInBackground(Media... media) {
            // User images are looked up as user POIs from local storage and flagged as such; other
            // media are resolved through a DAO bound to the current tourset.
            if (media[0].getType() == MediaType.USER_IMAGE) {
                LocalToursetDAO  localToursetDAO = new LocalToursetDAO();
                Poi poi = localToursetDAO.getUserPoi(currentTourset, media[0].getPoiId());
                poi.setUserPoi(true);
                return poi;
            } else {
                PoiDAO poiDAO = new PoiDAO(currentTourset);
                return poiDAO.getMediaPoi(media[0]);
            }
        }


        @Override
        protected void onPostExecute(Poi poi) {
            super.onPostExecute(poi);

            // The user-POI flag chooses the detail screen; both receive the POI, the tourset and
            // the show-top-right-button flag, and answer with mediaGalleryFullScreenRequestCode.
            if (poi.isUserPoi()) {
                Intent intent = new Intent(context, UserPOIDetailActivity.class);
                intent.putExtra(context.getString(R.string.extra_poi), poi);
                intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
                intent.putExtra(getString(R.string.extra_poi_detail_show_top_right_button), true);
                startActivityForResult(intent, mediaGalleryFullScreenRequestCode);
            } else {
                Intent intent = new Intent(context, PoiDetailsActivity.class);
                intent.putExtra(context.getString(R.string.extra_poi), poi);
                intent.putExtra(getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
                intent.putExtra(getString(R.string.extra_poi_detail_show_top_right_button), true);
                startActivityForResult(intent, mediaGalleryFullScreenRequestCode);
            }

        }
    }

    private class TapGestureListener
            extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Flips the shared flag and applies it to every page currently attached to the pager;
            // returning false leaves the tap available to other handlers.
            isShowingDetails = !isShowingDetails;
            for (int i = 0; i < viewPager.getChildCount(); ++i) {
                FullScreenMediaGalleryLayout child = (FullScreenMediaGalleryLayout) viewPager.getChildAt(i);
                child.setShowingDetails(isShowingDetails);
            }
            return false;
        }
    }
}
