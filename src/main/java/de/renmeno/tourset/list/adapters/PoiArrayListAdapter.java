/*
 * Shows a tourset's POIs in an expandable list, either as one headerless group holding every POI
 * or as groups of consecutive POIs sharing a city, and draws each row with rating, description,
 * image, distance and a compass arrow toward the POI. Row data live in poiList, while groupList
 * holds CityGroup ranges (start row and length) into that sorted list; orderList builds the
 * ranges, remove keeps them in step, and lock guards both. Location updates set the arrow's origin
 * and magnetic declination, and a sensor listener turns accelerometer and magnetometer readings
 * into a smoothed heading. Both call notifyDataSetChanged so getChildView redraws the arrows, and
 * finalize stops location updates and the sensor listener.
 */
package de.renmeno.tourset.list.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mellerix.framework.customlocationservice.CustomLocationListener;
import com.mellerix.framework.customlocationservice.CustomLocationManager;

import de.renmeno.tourset.R;
import de.renmeno.tourset.enums.ListOrder;
import de.renmeno.tourset.fragments.GoToCompassFragment;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.PoiDescription;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.BitmapHelper;
import de.renmeno.tourset.utils.DateFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class PoiArrayListAdapter extends BaseExpandableListAdapter implements CustomLocationListener {

    /**
     * The constructor sets this order but does not sort, so rows keep the given order until
     * setPoiList runs orderList.
     */
    private final ListOrder DEFAULT_LIST_ORDER = ListOrder.DISTANCE;
    private CustomLocationManager mLocationManager;
    private List<Poi> poiList;
    private LayoutInflater inflater;
    /**
     * Empty in flat mode, where the single group shows every POI; otherwise each CityGroup covers
     * a contiguous slice of poiList.
     */
    private ArrayList<CityGroup> groupList;
    private Location mFromLocation;
    private GeomagneticField mGeoField;
    private Tourset currentTourset;
    private Context mContext;

    /**
     * Read once per tourset from shared preferences and decides whether rating widgets are shown
     * in rows.
     */
    boolean hasRatingDatabase = false;

    private float mOrientation = 0.0f;
    /**
     * Smoothed device heading in degrees that doArrowRotation subtracts bearings from; it is only
     * updated after six samples are averaged.
     */
    private float mAzimuth;

    /**
     * Guards poiList and groupList, since group ranges are only valid for the list order they were
     * built from.
     */
    private final Object lock = new Object();
    private Poi userPoi;

    private ListOrder currentListOrder;

    /**
     * Latest raw readings from each sensor; a heading is computed only once both have arrived.
     */
    private float[] mGravity = null;
    private float[] mGeomagnetic = null;

    /**
     * Buffer of up to six headings averaged into mAzimuth; lastDirection is the last published
     * heading.
     */
    private List<Float> collectedValues = new ArrayList<>();
    private boolean isRunning = true;
    private float lastDirection = 0.0f;
    private float mAverageValue;
    private GoToCompassFragment.ScreenOrientation orientation;

    private SensorManager mSensorManager;
    private Display mDisplay;

    private Sensor accelerometer;
    private Sensor magnetometer;
    private boolean mShowArrow = true;
    /**
     * The POI the current getChildView call is drawing; it is overwritten on every row.
     */
    private Poi currentPoi;

    public PoiArrayListAdapter(Context context, final List<Poi> poiList, Tourset currentTourset) {
        inflater = LayoutInflater.from(context);
        // A copy, so changes to the caller's list do not reach the rows until setPoiList.
        this.poiList = new ArrayList<>(poiList);
        this.currentListOrder = DEFAULT_LIST_ORDER;
        groupList = new ArrayList<>();
        this.currentTourset = currentTourset;
        this.mContext = context;

        // The flag key is the fixed prefix plus the tourset id, defaulting to false when never
        // stored.
        SharedPreferences sp = ADACToursetsApplication.getAppContext().getSharedPreferences(ADACToursetsApplication.getAppContext().getPackageName(), Context.MODE_PRIVATE);
        this.hasRatingDatabase = sp.getBoolean("RATE_AND_COMMENT_" + currentTourset.getId(), false);
        // Runs after mContext is assigned, because initSensor uses it to reach the window service.
        initSensor(context);
    }

    private void initSensor(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The display's rotation later corrects the azimuth for landscape screens.
        mDisplay = wm.getDefaultDisplay();

        accelerometer = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        magnetometer = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

        // One listener serves both sensors and tells their events apart by sensor type.
        mSensorManager.registerListener(mySensorEventListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        mSensorManager.registerListener(mySensorEventListener, magnetometer, SensorManager.SENSOR_DELAY_NORMAL);

        mLocationManager = new CustomLocationManager(this, context);
        mLocationManager.startLocationManager();
        // Seeds the origin with the last known fix so arrows can show before the first update;
        // updateLocation ignores a null fix.
        mFromLocation = mLocationManager.getLastAcquiredLocation();
        updateLocation(mFromLocation);
    }

    /**
     * Rotates the compass arrow
     *
     * @param ivDirection
     * @param degree
     */
    private void rotateArrow(ImageView ivDirection, double degree) {
        // setRotation takes degrees clockwise around the view's pivot.
        ivDirection.setRotation((float) degree);
    }

    @Override
    public int getGroupCount() {
        synchronized (lock) {
            // Reports one group in flat mode so the list still has a group to hold all children.
            return groupList.size() > 0 ? groupList.size() : 1;
        }
    }

    @Override
    public CityGroup getGroup(int groupPosition) {
        synchronized (lock) {
            // Returns null in flat mode; getGroupView checks for that mode before touching a
            // group.
            return groupList.size() > 0 ? groupList.get(groupPosition) : null;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        synchronized (lock) {
            // In grouped mode a group's size is its length, e.g. groups A{start 0, length 2} and
            // B{start 2, length 3} give group 1 three children; otherwise the whole list.
            return groupList.size() > 0 ? groupList.size() > 0 ? groupList.get(groupPosition).length : 0 : poiList.size();
        }
    }

    @Override
    public Poi getChild(int groupPosition, int childPosition) {
        synchronized (lock) {
            // Grouped children map to startRow plus position, so child 1 of B{start 2} is poiList
            // index 3.
            return groupList.size() > 0 ? poiList.get(getGroup(groupPosition).startRow + childPosition)
                    : poiList.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // In flat mode an empty FrameLayout is returned, giving the single group no visible
        // header.
        view = new FrameLayout(parent.getContext());

        if (groupList.size() > 0) {
            view = inflater.inflate(R.layout.cell_poi_group_list, parent, false);
            CityGroup group = getGroup(groupPosition);
            ((TextView) view.findViewById(R.id.textView_cell_poi_group_list_title)).setText(group.cityName);
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private Bitmap getSavedUserImage() {
        String strPath = currentPoi.getUserPOIImageName();
        Bitmap bitmap = null;
        if (strPath != null) {
            Uri uri = Uri.parse(currentPoi.getUserPOIImageName());
            try {
                bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                bitmap = BitmapHelper.scaleToMaxTextureSize(bitmap);
            } catch (Exception e) {
                Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                Log.e("Camera", e.toString());
            }
        }
        return bitmap;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        PoiCellViewHolder holder;
        // A new cell gets a holder stored in its tag, and a recycled cell reuses that holder, so
        // every visibility set below must be reset per row.
        if (view == null) {
            view = inflater.inflate(R.layout.cell_poi_list, parent, false);
            holder = new PoiCellViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PoiCellViewHolder) view.getTag();
        }

        currentPoi = getChild(groupPosition, childPosition);
        if (!currentPoi.isUserPoi()) {
            // a recycled cell may have had its content hidden by a user POI
            holder.poiContent.setVisibility(View.VISIBLE);
            // Rating widgets appear only when the tourset has ratings and the POI's type differs
            // from the SYC description.
            if (hasRatingDatabase && !currentPoi.getType().equals(PoiDescription.PoiType.SYC.getDescription())) {
                holder.poiRatingCount.setVisibility(View.VISIBLE);
                // With a summary, stars go to the bar and the count is shown in parentheses, e.g.
                // "(12)"; without one, the zero-rating label and a default count text replace the
                // bar.
                if (currentPoi.getRatingSummary() != null) {
                    holder.poiRatingBar.setVisibility(View.VISIBLE);
                    holder.poiRatingBar.setRating((float) currentPoi.getRatingSummary().getStars());
                    holder.poiZeroRatingLabel.setVisibility(View.GONE);
                    holder.poiRatingCount.setText("(" + currentPoi.getRatingSummary().getRatingCount() + ")");
                } else {
                    holder.poiRatingBar.setVisibility(View.GONE);
                    holder.poiZeroRatingLabel.setVisibility(View.VISIBLE);
                    holder.poiRatingCount.setText(R.string.rate_and_comment_default_rate_count);
                }
            } else {
                holder.poiRatingCount.setVisibility(View.GONE);
                holder.poiRatingBar.setVisibility(View.GONE);
                holder.poiZeroRatingLabel.setVisibility(View.GONE);
            }

            // For SYC POIs the description is prefixed with the from–til date range and a line
            // break.
            String fromTitle = currentPoi.getType().equals(PoiDescription.PoiType.SYC.getDescription()) ? (DateFormatter.dateToString(currentPoi.getFromDate()) + " - " + DateFormatter.dateToString(currentPoi.getTilDate()) + "\n") : "";
            if (currentPoi.getListDescription() != null) {
                String content = fromTitle + currentPoi.getListDescription();
                // Removes anything shaped like a tag, so "<b>Open</b> daily" becomes "Open daily".
                holder.poiContent.setText(content.replaceAll("<[^>]+>", ""));
            } else {
                holder.poiContent.setText("");
            }

            // Favorites can carry the user's image, read from a content URI and scaled, and the
            // user's description replaces the list description.
            if (currentPoi.isFavorite()) {
                holder.poiFavorite.setVisibility(View.VISIBLE);
                holder.poiFavorite.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (currentPoi.getUserPOIImageName() != null) {
                    holder.poiMedia.setVisibility(View.VISIBLE);
                    Uri uri = Uri.parse(currentPoi.getUserPOIImageName());

                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
                        bitmap = BitmapHelper.scaleToMaxTextureSize(bitmap);
                        holder.poiMedia.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        Toast.makeText(mContext, "", Toast.LENGTH_SHORT).show();
                        Log.e("Camera", e.toString());
                    }
                } else {
                    holder.poiMedia.setVisibility(View.GONE);
                }

                if (currentPoi.getUserDescription() != null) {
                    holder.poiContent.setText(currentPoi.getUserDescription());
                }
            } else {
                holder.poiFavorite.setVisibility(View.GONE);
            }

            // The list image decides the media view's final state: when present it replaces any
            // user image set above, and when absent the media view is hidden.
            Media listImage = currentPoi.getListImage();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;

            if (listImage != null) {
                Bitmap b = BitmapHelper.getMediaBitmapOrDefault(mContext, currentTourset, listImage, options);
                holder.poiMedia.setImageBitmap(b);
                holder.poiMedia.setVisibility(View.VISIBLE);
                // Rows with an image get three content lines.
                holder.poiContent.setLines(3);
            } else {
                holder.poiMedia.setVisibility(View.GONE);
            }
        } else {
            // User POIs show no favorite or rating widgets; their image is loaded by Glide from
            // the URI string.
            holder.poiFavorite.setVisibility(View.GONE);
            holder.poiRatingBar.setVisibility(View.GONE);
            holder.poiZeroRatingLabel.setVisibility(View.GONE);
            holder.poiRatingCount.setVisibility(View.GONE);

            if (currentPoi.getUserPOIImageName() != null) {
                String path = Uri.parse(this.currentPoi.getUserPOIImageName()).toString();
                Glide.with(mContext).load(path).into(holder.poiMedia);
                holder.poiMedia.invalidate();
                holder.poiMedia.setVisibility(View.VISIBLE);
            } else {
                holder.poiMedia.setVisibility(View.GONE);
            }

            // A user POI's content view is shown only when it has a user description.
            if (currentPoi.getUserDescription() != null) {
                holder.poiContent.setVisibility(View.VISIBLE);
                holder.poiContent.setText(currentPoi.getUserDescription());
            } else {
                // Both branches make the content visible again when this cell is recycled.
                holder.poiContent.setVisibility(View.GONE);
            }
        }

        // Every row's arrow is recomputed on each redraw, which is how heading and location
        // changes reach the screen.
        doArrowRotation(currentPoi, holder);

        holder.poiTitle.setText(currentPoi.getName());

        // Distances of 1000 m or more switch to kilometres, e.g. 2400 m becomes "2.4" with the km
        // label; "%02.1f" keeps one decimal.
        float distance = currentPoi.getDistanceToCurrentLocationInMeters();
        String meterOrKm = view.getContext().getString(R.string.poi_list_activity_meters);
        if (distance >= 1000f) {
            distance = distance / 1000f;
            meterOrKm = view.getContext().getString(R.string.poi_list_activity_kilometers);
        }

        // A zero distance shows just the city, without a number.
        if (distance != 0) {
            if (currentPoi.getCity() != null && !currentPoi.getCity().equals("")) {
                holder.poiDistance.setText(String.format(Locale.getDefault(), "%02.1f", distance) + " " + meterOrKm + ", " + currentPoi.getCity());
            } else {
                // Without a city the tourset name follows the distance, with any "family" removed
                // from it.
                String kindOfTourset = currentTourset.getName();
                if (currentTourset.getName().contains("family")) {
                    kindOfTourset = kindOfTourset.replace("family", "");
                }
                holder.poiDistance.setText(String.format(Locale.getDefault(), "%02.1f", distance) + " " + meterOrKm + ", " + kindOfTourset);
            }
        } else {
            holder.poiDistance.setText(currentPoi.getCity());
        }

        holder.poiDistance.setVisibility(View.VISIBLE);

        return view;
    }

    /**
     * The arrow angle is bearing minus true heading: with azimuth 30, declination 2 and bearing 90
     * the heading is -58, so the arrow turns 58° clockwise.
     */
    private void doArrowRotation(Poi poi, PoiCellViewHolder holder) {
        // INVISIBLE keeps the arrow's layout space, so rows do not shift when arrows are toggled.
        if (!mShowArrow) {
            holder.poiCompass.setVisibility(View.INVISIBLE);
            return;
        }

        holder.poiCompass.setVisibility(View.VISIBLE);
        if (mFromLocation != null) {
            Location toLocation = new Location("");
            toLocation.setLatitude(poi.getLatitude());
            toLocation.setLongitude(poi.getLongitude());

            float bearing = mFromLocation.bearingTo(toLocation);
            // Declination is 0 until a location has produced a geomagnetic field.
            float declination = mGeoField != null ? mGeoField.getDeclination() : 0f;
            float heading = mAzimuth + declination - bearing;

            rotateArrow(holder.poiCompass, -heading);
            holder.poiCompass.setVisibility(View.VISIBLE);
        } else {
            holder.poiCompass.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Replaces the rows and re-sorts and regroups them under the lock with the current order, so a
     * new order set earlier takes effect here.
     */
    public void setPoiList(List<Poi> poiList) {
        synchronized (lock) {
            this.poiList.clear();
            this.poiList.addAll(poiList);
            orderList(currentListOrder);
        }
    }

    /**
     * Removing row index i shifts later groups down and shrinks the group containing i, e.g.
     * removing index 1 from A{0,2}, B{2,3} gives A{0,1}, B{1,3}.
     */
    public void remove(Poi poi) {
        synchronized (lock) {
            int index = poiList.indexOf(poi);
            if (index >= 0) {
                this.poiList.remove(index);
                // Iterates backwards so removing an emptied group does not skip the next one.
                for (int g = groupList.size() - 1; g >= 0; g--) {
                    CityGroup group = groupList.get(g);
                    if (group.startRow > index) {
                        group.startRow--;
                    } else if (group.startRow + group.length > index) {
                        group.length--;
                        if (group.length == 0) {
                            groupList.remove(g);
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds groups from scratch; it runs inside setPoiList's lock, which covers the list and
     * the groups together.
     */
    private void orderList(ListOrder order) {
        groupList.clear();

        switch (order) {
            case DISTANCE:
                Collections.sort(poiList, new Poi.OrderByDistance());
                break;
            case SEGMENTED:
                // Sorts by city and then cuts runs of equal cities into groups, e.g. [Bonn, Bonn,
                // Köln] gives Bonn{0,2} and Köln{2,1}.
                Collections.sort(poiList, new Poi.OrderByCity());
                if (poiList.size() > 0) {
                    String city = "";
                    CityGroup group = null;
                    for (int i = 0; i < poiList.size(); i++) {
                        Poi poi = poiList.get(i);
                        // A null city sorts as an empty one, so both share one group.
                        String poiCity = poi.getCity() == null ? "" : poi.getCity();
                        // A new group starts at the first row and whenever the city differs from
                        // the previous row's.
                        if (group != null && city.equals(poiCity)) {
                            if (group != null) {
                                group.length++;
                            }
                        } else {
                            city = poiCity;
                            group = new CityGroup();
                            group.cityName = city;
                            group.startRow = i;
                            group.length = 1;
                            groupList.add(group);
                        }
                    }
                }
                break;
            // Name order leaves groupList empty, so the list shows as one flat group.
            default:
                Collections.sort(poiList, new Poi.OrderByName());
                break;
        }
        this.currentListOrder = order;
    }

    public ListOrder getCurrentListOrder() {
        return currentListOrder;
    }

    /**
     * Only records the order; rows are not re-sorted until setPoiList runs.
     */
    public void setCurrentListOrder(ListOrder currentListOrder) {
        this.currentListOrder = currentListOrder;
    }

    @Override
    public void updateLocation(Location location) {
        if (location != null) {
            mFromLocation = location;
            // Declination depends on position, altitude and time, so it is recomputed on each fix.
            mGeoField = new GeomagneticField(
                    (float) mFromLocation.getLatitude(),
                    (float) mFromLocation.getLongitude(),
                    (float) mFromLocation.getAltitude(),
                    System.currentTimeMillis());

            // Redraws rows so arrows use the new origin and distances are shown again.
            notifyDataSetChanged();
        }
    }

    @Override
    public void updateProviderStatus(String providerName, int providerState) {
        //Do not need it in this class
    }

    @Override
    public void finalize() {
        if (mLocationManager != null) {
            mLocationManager.stopAcquiringPosition();
        }

        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mySensorEventListener);
        }
    }

    public void setLocationEnabled(boolean isEnabled) {
        // Hiding the arrows takes effect through the redraw that follows.
        mShowArrow = isEnabled;
        notifyDataSetChanged();
    }

    /**
     * A contiguous range of poiList rows sharing one city name.
     */
    private class CityGroup {
        public String cityName;
        public int startRow;
        public int length;
    }

    /**
     * Holds a cell's widgets, bound once by ButterKnife when the cell is inflated.
     */
    protected static class PoiCellViewHolder {
        @BindView(R.id.imageView_cell_poi_list_favorite)
        ImageView poiFavorite;
        @BindView(R.id.textView_cell_poi_list_title)
        TextView poiTitle;
        @BindView(R.id.textView_cell_poi_list_distance)
        TextView poiDistance;
        @BindView(R.id.textView_cell_poi_list_content)
        TextView poiContent;
        @BindView(R.id.imageview_cell_poi_list_media)
        ImageView poiMedia;
        @BindView(R.id.ratingBar_cell_poi_list)
        RatingBar poiRatingBar;
        @BindView(R.id.textView_cell_poi_list_zeroRate_label)
        TextView poiZeroRatingLabel;
        @BindView(R.id.textView_cell_poi_list_rateCount)
        TextView poiRatingCount;
        @BindView(R.id.ivCompass)
        ImageView poiCompass;

        public PoiCellViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private SensorEventListener mySensorEventListener = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            boolean signDidChange = false;
            // Cleared on every event, so a sample is collected only when the heading differs from
            // lastDirection by more than 5°.
            isRunning = false;

            switch (event.sensor.getType()) {
                case Sensor.TYPE_MAGNETIC_FIELD:
                    // Keeps a copy of the latest reading for pairing with the other sensor's next
                    // event.
                    mGeomagnetic = event.values.clone();
                    break;
                case Sensor.TYPE_ACCELEROMETER:
                    mGravity = event.values.clone();
                    break;
            }

            float azimuth = 0;
            // Until both sensors have reported, the azimuth stays 0.
            if (mGeomagnetic != null && mGravity != null) {
                float R[] = new float[9];
                float I[] = null;
                boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);
                if (success) {
                    float orientation[] = new float[3];
                    SensorManager.getOrientation(R, orientation);
                    // orientation[0] is the azimuth in radians between -π and π, so the degrees
                    // fall between -180 and 180.
                    azimuth = (float) Math.toDegrees(orientation[0]);
                }
            }

            int rotation = mDisplay.getRotation();
            orientation = GoToCompassFragment.ScreenOrientation.convert(rotation);
            // Adds or subtracts 90° in landscape rotations so the heading follows the screen
            // rather than the device's natural orientation.
            switch (orientation) {
                case LANDSCAPE_LEFT:
                    azimuth += 90.0f;
                    break;
                case LANDSCAPE_RIGHT:
                    azimuth -= 90.0f;
                    break;
                default:
                    break;
            }

            // Compares signed headings, so 170° against -170° counts as a change.
            if ((azimuth - lastDirection) > 5.0f || (azimuth - lastDirection) < -5.0f) {
                isRunning = true;
            }

            if (isRunning) {
                collectedValues.add(azimuth);

                int MAX_VALUES = 6;
                // Six samples are averaged, e.g. 10, 12, 11, 9, 10, 8 sum to 60, giving a heading
                // of 10.
                if (collectedValues.size() == MAX_VALUES) {

                    float sum = 0;
                    float firstValue = collectedValues.get(0);
                    for (float value : collectedValues) {
                        // A buffer mixing positive and negative headings is discarded, since
                        // averaging values such as 179 and -179 would give a heading near 0.
                        if ((firstValue < 0 && value > 0) || (firstValue > 0 && value < 0)) {
                            signDidChange = true;
                            collectedValues.clear();
                            break;
                        } else {
                            sum += value;
                        }
                    }

                    if (!signDidChange) {
                        collectedValues.clear();
                        // Publishes the average as the new heading and as the reference for the
                        // next 5° check, then redraws the arrows.
                        mAverageValue = sum / (float) MAX_VALUES;
                        mAzimuth = mAverageValue;
                        lastDirection = mAzimuth;
                        notifyDataSetChanged();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };
}
