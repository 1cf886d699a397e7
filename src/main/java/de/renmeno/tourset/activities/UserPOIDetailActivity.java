/*
 * Shows a single user-created point of interest from the launching intent on one screen that
 * switches between a read-only view mode and an edit mode. onCreate binds the views.
 * initConfiguration then fills the fields from the Poi and keeps a clone of it for rollback.
 * changeViewMode lays out the containers for the current mode and writes the field values back to
 * the Poi and the local DAO. The edit flag, the camera target file and the last configuration mask
 * are static, so they outlive a single instance: onDestroy stores the mask, and onCreate keeps
 * edit mode only after an orientation change. Photos come from the camera or the gallery after a
 * chain of runtime permission requests, are stored on the Poi as a URI string and are scaled to a
 * size chosen by screen density.
 */
package de.renmeno.tourset.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.Time;
import android.text.util.Linkify;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontButton;
import de.renmeno.tourset.customviews.CustomFontEditText;
import de.renmeno.tourset.customviews.CustomFontTextView;
import de.renmeno.tourset.database.LocalToursetDAO;
import de.renmeno.tourset.enums.MediaType;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.fragments.BasicDialogListFragment;
import de.renmeno.tourset.interfaces.BasicDialogListFragmentListener;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.list.adapters.MediaGalleryAdapter;
import de.renmeno.tourset.models.Country;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.BitmapHelper;
import de.renmeno.tourset.utils.CSVReader;
import de.renmeno.tourset.utils.ConnectivityHelper;
import de.renmeno.tourset.utils.PhotoProvider;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The TextWatcher callbacks serve every address and description field and keep the
 * remaining-characters counter current. BasicDialogListFragmentListener receives the picked
 * country. BasicPopupButtonListener dismisses the permission-denied dialog. View.OnClickListener
 * handles the country button.
 */
public class UserPOIDetailActivity extends ADACActivity implements TextWatcher, AdapterView.OnItemClickListener,
    AdapterView.OnItemSelectedListener, View.OnClickListener, BasicDialogListFragmentListener,
    BasicPopupButtonListener
{

    /**
     * Set each time a saved image is loaded and passed to the full-screen viewer, so the viewer
     * can rotate the image the same way.
     */
    private static int imageOrientation;
    public static final String TAG = "UserPOIDetailActivity";
    private MediaGalleryAdapter mediaGalleryAdapter;
    private ArrayList<Media> medias;
    private LocalToursetDAO localToursetDAO;
    private Tourset currentTourset;
    private List<Poi> mapPois;
    private Media media;
    private Bitmap userPOIImage;
    /**
     * Holds the placeholder bitmap shown after the user deletes the photo; it is cleared before
     * the camera is launched.
     */
    private static Bitmap photoTemp;
    /**
     * Target file for the camera capture. It is static so that onActivityResult can still find it
     * after the camera app returns.
     */
    private static File photo;
    /**
     * Bit mask from getChangingConfigurations, saved in onDestroy and read by the next onCreate to
     * decide whether to keep edit mode.
     */
    private static int lastConfig;

    @BindView(R.id.user_poi_detail_address_container) RelativeLayout addressContainer;
    @BindView(R.id.user_poi_detail_description_container) RelativeLayout descriptionContainer;
    @BindView(R.id.user_poi_detail_description_text) RelativeLayout descriptionText;
    @BindView(R.id.user_poi_detail_description_media) RelativeLayout descriptionMedia;
    @BindView(R.id.user_poi_detail_description_description_label) CustomFontTextView descriptionLabel;
    @BindView(R.id.user_poi_detail_description_edit_text) CustomFontEditText descriptionEditText;
    @BindView(R.id.user_poi_detail_description_remaining) CustomFontTextView remainingTextView;
    @BindView(R.id.user_poi_detail_details_container_edit) CustomFontButton editButton;
    @BindView(R.id.user_poi_detail_details_container_favorite) CustomFontButton favoriteButton;
    @BindView(R.id.user_poi_detail_details_container_title) CustomFontEditText detailsTitleEditText;
    @BindView(R.id.user_poi_detail_address_container_title) CustomFontTextView addresstitle;
    @BindView(R.id.user_poi_detail_details_container_latitude) CustomFontTextView latitudeTextView;
    @BindView(R.id.user_poi_detail_details_container_longitude) CustomFontTextView longitudeTextView;
    @BindView(R.id.user_poi_detail_details_container_date) CustomFontTextView dateTextView;
    @BindView(R.id.user_poi_detail_address_container_first_cell) CustomFontEditText streetEditText;
    @BindView(R.id.user_poi_detail_address_container_second_cell) CustomFontEditText cityEditText;
    @BindView(R.id.user_poi_detail_address_container_third_cell) CustomFontEditText PLZEditText;
    @BindView(R.id.user_poi_detail_address_container_fourth_cell) CustomFontButton countryListButton;
    @BindView(R.id.user_poi_detail_details_container) RelativeLayout detailsContainer;
    @BindView(R.id.user_poi_detail_description_media_gallery) ImageView userPoiImageView;

    /**
     * The two request codes are also compared against the item index of the image source dialog,
     * where 0 is camera and 1 is gallery. Changing either value changes which list entry starts
     * which intent.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_GALLERY = 1;
    private AlertDialog chooseImageSourceAlertDialog;
    private AlertDialog photoMenu;
    /**
     * Static, so it survives the activity being recreated. onCreate resets it unless the
     * recreation was caused by an orientation change.
     */
    private static boolean editMode;
    private Context mContext;
    /**
     * Each request asks for one permission. The code tells onRequestPermissionsResult which step
     * of the camera, read, write chain answered.
     */
    private static final int PERM_IMAGESOURCE_REQUEST_CODE_CAMERA = 100;
    private static final int PERM_IMAGESOURCE_REQUEST_CODE_READ_EXTERNAL_STORAGE = 101;
    private static final int PERM_IMAGESOURCE_REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 102;
    /**
     * Separates a read request made while loading an already saved image. When this code is
     * answered, onRequestPermissionsResult reloads the image instead of opening the source picker.
     */
    private static final int PERM_LOAD_REQUEST_CODE_READ_EXTERNAL_STORAGE = 103;

    private String trackString;
    private Poi userPOI;
    //for handling 'back' button or rollback button
    private Poi userPOIWithoutChanges;

    private String photoName = "photo";
    private boolean photoRecentlyDeleted;
    private boolean changesSavedCorrectly;

    // country
    private BasicDialogListFragment countryListDialogFragment;
    private final String NAVIGON_URI = "com.navigon.navigator";

    /**
     * Single button in top bar (map)
     */
    public boolean shouldShowRightButton = false;
    /**
     * Tag under which the country list fragment is added to the fragment manager.
     */
    private final String COUNTRY_LIST_DIALOG_FRAGMENT_KEY = "UserPOIDetailCountryListDialogFragmentKey";

    /**
     * Item ids for the share context menu. onContextItemSelected maps them back to the matching
     * action.
     */
    private static final int MENU_OPEN_MAP_APP = 1;
    private static final int MENU_OPEN_NAV_APP = 2;
    private static final int MENU_OPEN_TWITTER = 3;
    private static final int MENU_OPEN_NAVIGON = 4;
    private static final int MENU_OPEN_SKOBBLER = 5;
    private static final int MENU_OPEN_FACEBOOK = 6;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_detail_poi);
        ButterKnife.bind(this);

        // Kept for the permission checks and the FileProvider call, which run inside anonymous
        // listeners.
        mContext = this;

        // keep the edit mode only when the activity was recreated because of an orientation change
        if (((lastConfig & ActivityInfo.CONFIG_ORIENTATION) != ActivityInfo.CONFIG_ORIENTATION))
        {
            editMode = false;
        }

        // Registering the share button and opening the menu from its click listener means a plain
        // tap also shows the items built in onCreateContextMenu.
        registerForContextMenu(topBarShareButton);
        topBarShareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                view.showContextMenu();
            }
        });

        // initConfiguration must run first: changeViewMode reads userPOI and the fields it fills,
        // and then saves them. The two dialogs are only needed once the image is clicked, so they
        // may be built afterwards.
        initConfiguration();
        initMediaImageView();
        initAlertDialog();

        // Besides laying out the screen, changeViewMode ends with updatePoiOnDAO, so opening the
        // screen already writes the current field values back to the DAO.
        changeViewMode(editMode);
        alertMenu();

        detailsTitleEditText.clearFocus();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Runs after onCreate, so it sees the shouldShowRightButton value that changeViewMode read
        // from the intent. The call inside initConfiguration happens earlier and still sees false.
        setTopBar();
    }

    private void setLandscapeLayout(Bitmap bitmap)
    {
        // Sizes the media container to the bitmap's exact pixel size; setPortraitLayout does the
        // same.
        descriptionMedia.getLayoutParams().height = bitmap.getHeight();
        descriptionMedia.getLayoutParams().width = bitmap.getWidth();
        descriptionMedia.requestLayout();
    }

    /**
     * Scales the bitmap so its height equals a density-dependent target and its width keeps the
     * aspect ratio. For example, density 3.0 gives 480 and a target of 450, so 1200x800 becomes
     * 675x450 and 800x1200 becomes 300x450. The argument is recycled by getResizedBitmap, so
     * callers must use only the returned bitmap.
     */
    public Bitmap adjustBitmap(Bitmap bitmap)
    {
        float desiredPictureSize = 450;
        // The cast truncates, and densities that are not listed keep the target of 450. For
        // example, density 2.625 gives 420, which has no case.
        int deviceDpi = (int) (ADACToursetsApplication.getAppContext().getResources().getDisplayMetrics().density * 160);

            switch (deviceDpi)
            {
                case 640:
                    desiredPictureSize = 600;
                    break;
                case 560:
                    desiredPictureSize = 520;
                    break;
                case 480:
                    desiredPictureSize = 450;
                    break;
                case 400:
                    desiredPictureSize = 380;
                    break;
                case 320:
                    desiredPictureSize = 340;
                    break;
                case 240:
                    desiredPictureSize = 190;
                    break;
                case 213:
                    desiredPictureSize = 190;
                    break;
                case 160:
                    desiredPictureSize = 150;
                    break;
                case 120:
                    desiredPictureSize = 113;
                    break;
            }

        int pictureWidth;

        if (bitmap.getWidth() > bitmap.getHeight())
        {
            // Both branches give width = target x width / height. For 1200x800 the factor is 1.5
            // and round(450 x 1.5) = 675.
            float factor = (float) bitmap.getWidth() / (float) bitmap.getHeight();
            pictureWidth = (int) (float) Math.round(desiredPictureSize*factor);
        }
        else
        {
            float factor = (float) bitmap.getHeight() / (float) bitmap.getWidth();
            pictureWidth = (int) (float) Math.round(desiredPictureSize/factor);
        }

        return getResizedBitmap(bitmap, pictureWidth, (int) desiredPictureSize);
    }

    private Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight)
    {
        int width = bm.getWidth();
        int height = bm.getHeight();

        // Separate x and y factors let the matrix stretch to any requested size. For example, 1200
        // to 675 gives 0.5625.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
        // The source is recycled right after the scaled copy is made, to free its pixel memory.
        // Callers must not touch the bitmap they passed in.
        bm.recycle();

        return resizedBitmap;
    }

    private void setPortraitLayout(Bitmap bitmap)
    {
        descriptionMedia.getLayoutParams().height = bitmap.getHeight();
        descriptionMedia.getLayoutParams().width = bitmap.getWidth();
        descriptionMedia.requestLayout();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK)
                {
                    // The URI is built from the static photo file that initAlertDialog set before
                    // the camera started.
                    Uri uri = PhotoProvider.getPhotoUri(photo);

                    ContentResolver contentResolver = getContentResolver();
                    try
                    {
                        // The decoded bitmap is discarded. The call only proves the capture can be
                        // read; if it throws, the catch shows the toast and the URI is never
                        // stored on the Poi.
                        MediaStore.Images.Media.getBitmap(contentResolver, uri);

                        saveUserImage(uri);

                        loadSavedUserImage(userPOI.getUserPOIImageName());

                    } catch (Exception e) {
                        Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
                        Log.e("Camera", e.toString());
                    }

                    // Only the flag is set here; the layout is not redrawn in this method.
                    editMode = true;
                }
                break;
            case REQUEST_CODE_GALLERY:
                if (resultCode == RESULT_OK)
                {
                    if (data != null)
                    {
                        final Uri imageUri = data.getData();

                        File imageFile = null;
                        String path = null;
                        Uri savedImageUri = null;

                        try
                        {
                            // The picked content URI is turned into a file path and copied through
                            // BitmapHelper.saveToStorage. The Poi keeps the URI of the copy. Any
                            // failure is only printed, and the previous image name stays in place.
                            path = BitmapHelper.getRealPathFromURI(getApplicationContext(), imageUri);
                            imageFile = new File(path);

                            savedImageUri = BitmapHelper.saveToStorage(imageFile);

                            saveUserImage(savedImageUri);

                            loadSavedUserImage(userPOI.getUserPOIImageName());

                        } catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    /**
     * Init configuration
     */
    private void initConfiguration()
    {
        //Init Local Tourset DAO.
        localToursetDAO = new LocalToursetDAO();

        //Get the current Tourset(if available) which had been passed from the previous activity.
        if (getIntent().hasExtra(this.getResources().getString(R.string.extra_adac_current_tourset)))
            currentTourset = (Tourset) getIntent().getSerializableExtra(this.getResources().getString(R.string.extra_adac_current_tourset));
        else
            currentTourset = null;

        //Set the POI which had been passed form the previous activity.
        if (getIntent().hasExtra(getString(R.string.extra_poi)))
        {
            // userPOIWithoutChanges is the snapshot that rollbackPoiChanges restores. If cloning
            // throws, the snapshot stays unset.
            userPOI = (Poi) getIntent().getSerializableExtra(getString(R.string.extra_poi));
            //make a copy for backup in case, the user cancels changes
            try
            {
                userPOIWithoutChanges = (Poi) userPOI.clone();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }

            if (userPOI == null)
                finish();

        }

        //init the detailstitleedittext
        detailsTitleEditText.addTextChangedListener(this);
        // Clears the default title on focus so the user starts typing on an empty field instead of
        // editing the placeholder name.
        detailsTitleEditText.setOnFocusChangeListener(
                new View.OnFocusChangeListener()
                {
                    @Override
                    public void onFocusChange(View view, boolean b)
                    {
                        if (b)
                        {
                            if (detailsTitleEditText.getText().toString().equals(getString(R.string.user_poi_activity_default_title)))
                            {
                                detailsTitleEditText.setText("");
                            }
                        }
                    }
                }
        );

        //set details POI name in the editable TextView
        if (userPOI.getName() != null)
        {
            detailsTitleEditText.setText(userPOI.getName());
        }
        //set Description in the editable TextView
        if (userPOI.getUserDescription() != null)
        {
            descriptionEditText.setText(userPOI.getUserDescription());
        }

        //set address city in the editable TextView
        if (userPOI.getCity() != null)
        {
            cityEditText.setText(userPOI.getCity());
        }

        //set address street and name(description) in the editable TextView
        if (userPOI.getAddressName() != null && userPOI.getStreet() != null)
        {
            // The street field shows the address name and street joined by a space. The text is
            // parsed as HTML, so markup or entities in stored values are rendered rather than
            // shown literally.
            String temp = userPOI.getAddressName() + " " + userPOI.getStreet();
            streetEditText.setText(Html.fromHtml(temp));
        }
        else if (userPOI.getStreet() != null)
        {
            String temp = userPOI.getStreet();
            streetEditText.setText(Html.fromHtml(temp));
        }
        else if (userPOI.getAddressName() != null)
        {
            String temp = userPOI.getAddressName();
            streetEditText.setText(Html.fromHtml(temp));
        }

        //set address PLZ in the editable TextView
        if (userPOI.getPlz() != null)
        {
            PLZEditText.setText(userPOI.getPlz());
        }

        if (userPOI.getCountryName() != null)
        {
            // A stored country is shown only if it appears in the CSV country list; any other
            // value shows the select-country placeholder. Both cases switch the text to black.
            ArrayList<String> countries = CSVReader.countriesFromFile();
            if (countries.contains(userPOI.getCountryName()))
            {
                countryListButton.setText(userPOI.getCountryName());
            }
            else
            {
                countryListButton.setText("Land auswählen");
            }
            countryListButton.setTextColor(getResources().getColor(R.color.black));
        }
        if (userPOI.getUserPOIImageName() != null)
        {
            loadSavedUserImage(userPOI.getUserPOIImageName());
        }
        else
        {
            loadDefaultUserImage();
        }
        // The description block is hidden only when the Poi has neither an image nor a
        // description.
        if (userPOI.getUserPOIImageName() == null && userPOI.getUserDescription() == null)
        {
            descriptionContainer.setVisibility(View.GONE);
        }
        else
        {
            descriptionContainer.setVisibility(View.VISIBLE);
        }
        descriptionEditText.addTextChangedListener(this);
        streetEditText.addTextChangedListener(this);
        cityEditText.addTextChangedListener(this);
        PLZEditText.addTextChangedListener(this);
        countryListButton.setOnClickListener(this);

        // add input filter - max number of 700 characters in the description edit text
        InputFilter[] filters = new InputFilter[1];
        // The same 700 is hard-coded in onTextChanged for the remaining counter, so both values
        // must change together.
        filters[0] = new InputFilter.LengthFilter(700);
        descriptionEditText.setFilters(filters);

        /**
         *  - Init Media.
         *  - Prepare the list of POIs shown on the map.
         */
        media = new Media(1, MediaType.USER_IMAGE, "", "", "", true, 1, 1);
        // Builds a one-element media list with a user-image placeholder. mapPois is cleared and
        // refilled in rightButtonClicked.
        medias = new ArrayList<>();
        medias.add(media);
        mapPois = new ArrayList<>();

        // set geolocation infos - above the description text view
        String latitudeValue = String.valueOf(userPOI.getLatitude());
        String longitudeValue = String.valueOf(userPOI.getLongitude());
        // Cuts coordinates to their first 9 characters. For example, 52.520008123 becomes
        // 52.520008, and a minus sign uses one of the nine, so -13.4049540 becomes -13.40495.
        String latitude = latitudeValue.substring(0, Math.min(latitudeValue.length(), 9));
        String longitude = longitudeValue.substring(0, Math.min(longitudeValue.length(), 9));
        String date = DateFormat.format("dd.MM.yyyy", userPOI.getLastModified()).toString();
        // If getLastModified returns a java.util.Date, its toString looks like Mon Jan 05 14:03:22
        // CET 2015, and characters 10 to 18 are " 14:03:22". The label then reads 05.01.2015
        // 14:03:22.
        date = date + userPOI.getLastModified().toString().substring(10, 19);

        latitudeTextView.setText(getString(R.string.user_poi_breitengrad) + " " + latitude);
        longitudeTextView.setText(getString(R.string.user_poi_laengengrad) + " " + longitude);
        dateTextView.setText(getString(R.string.user_poi_save_date) + " " + date);

        setTopBar();

        // Always called with true, so the button always offers to remove the user Poi.
        updateFavoriteButton(true);
    }

    public void setTopBar()
    {
        setTitle(R.string.poi_details_title);
        if (shouldShowRightButton)
        {
            showRightButtonWithText(getString(R.string.button_map_title));
            topBarShareButton.setVisibility(View.VISIBLE);
        }
        else
        {
            hideRightButton();
        }
    }

    /**
     * Returns false only in view mode when the Poi has no image. In edit mode a missing image is
     * replaced by the add-photo placeholder and the result stays true.
     */
    private boolean loadUserImage(boolean editMode)
    {
        boolean userImageLoaded = true;
        if (editMode)
        {
            if (userPOI.getUserPOIImageName() == null)
            {
                loadDefaultUserImage();
            }
        }
        else
        {
            if (userPOI.getUserPOIImageName() == null)
            {
                userImageLoaded = false;
            }
        }
        return userImageLoaded;
    }

    private void loadSavedUserImage(String userPOIImageName)
    {
        // Parsing happens before the try block, so callers must pass a non-null image name.
        Uri uri = Uri.parse(userPOIImageName);

        try
        {
            // load=true makes a missing read permission be requested with the load code.
            // onRequestPermissionsResult then calls this method again once the answer arrives.
            if (checkPermissions(true, false, true, false))
            {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                imageOrientation = BitmapHelper.checkImageOrientation(getContentResolver(), uri);

                // The order matters: the image is shrunk to the maximum texture size first, then
                // rotated by its stored orientation, and only then fitted to the density target by
                // adjustBitmap.
                bitmap = BitmapHelper.rotateBitmap(
                        BitmapHelper.scaleToMaxTextureSize(bitmap),
                        imageOrientation);

                bitmap = adjustBitmap(bitmap);

                // Both branches size the container to the bitmap's own dimensions.
                if (bitmap.getHeight() > bitmap.getWidth())
                {
                    setPortraitLayout(bitmap);
                }
                else
                {
                    setLandscapeLayout(bitmap);
                }

                userPoiImageView.setImageBitmap(bitmap);
            }
        }
        catch (Exception e)
        {
            Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show();
            Log.e("Camera", e.toString());
        }
    }

    private void loadDefaultUserImage()
    {
        //Prepare the default image being displayed in the photo view.
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the bundled add-photo drawable, scales it like a real photo and always lays it
        // out with the landscape helper.
        options.inPurgeable = true;
        options.inInputShareable = true;

        Bitmap bitmap = BitmapFactory.decodeResource(this.mContext.getResources(), R.drawable.foto_hinzufugen, options);

        bitmap = adjustBitmap(bitmap);

        userPoiImageView.setImageBitmap(bitmap);
        setLandscapeLayout(bitmap);
    }

    private void saveUserImage(Uri bitmap)
    {
        // Only the in-memory Poi changes here. The image name reaches the DAO on the next
        // updatePoiOnDAO, and rollbackPoiChanges can still undo it.
        userPOI.setUserPOIImageName(bitmap.toString());
        getContentResolver().notifyChange(bitmap, null);
    }

    private void loadDescriptionContainer(boolean editMode)
    {
        // The result is true when the description has text, or always in edit mode.
        boolean descriptionTextEmpty = loadDescriptionText(editMode);

        if (editMode)
        {
            descriptionContainer.setVisibility(View.VISIBLE);

            boolean descriptionTextVisible = loadDescriptionText(editMode);
        }
        else
        {
            // In view mode the block stays visible when text exists. When the text is blank, it
            // stays visible only if a user image exists.
            if (!descriptionTextEmpty)
            {
                boolean userImageLoaded = loadUserImage(editMode);

                if (!userImageLoaded)
                {
                    descriptionContainer.setVisibility(View.GONE);
                }
                else
                {
                    descriptionContainer.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                descriptionContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns false only in view mode when the trimmed description is blank. In that case the text
     * block is hidden, and the label and counter are hidden whenever view mode is active.
     */
    private boolean loadDescriptionText(boolean editMode)
    {
        boolean descriptionTextNotEmpty = true;

        if (editMode)
        {
            descriptionContainer.setVisibility(View.VISIBLE);
            descriptionText.setVisibility(View.VISIBLE);
            descriptionLabel.setVisibility(View.VISIBLE);
            remainingTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            remainingTextView.setVisibility(View.GONE);
            descriptionLabel.setVisibility(View.GONE);

            if (!descriptionEditText.getText().toString().trim().equals(""))
            {
                descriptionText.setVisibility(View.VISIBLE);
            }
            else
            {
                descriptionText.setVisibility(View.GONE);
                descriptionTextNotEmpty = false;
            }
        }
        return descriptionTextNotEmpty;
    }



    private void loadAddressContainer(boolean editMode)
    {
        // All four loaders run first, because each one also sets its own field's visibility. In
        // view mode the container is hidden only when every loader reports empty.
        boolean loadStreet = loadStreetText(editMode);
        boolean loadCity = loadCityText(editMode);
        boolean loadPLZ = loadPLZText(editMode);
        boolean loadCountry = loadCountryText(editMode);

        if (editMode)
        {
            addressContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            if (!loadStreet && !loadCity && !loadPLZ && !loadCountry)
            {
                addressContainer.setVisibility(View.GONE);
            }
            else addressContainer.setVisibility(View.VISIBLE);
        }
    }

    private boolean loadStreetText(boolean editMode)
    {
        boolean streetNotEmpty = true;
        streetEditText.setHint("Strasse und Hausnummer");

        if (editMode)
        {
            streetEditText.setVisibility(View.VISIBLE);

            // The hint is set again inside edit mode; the condition reads the address name rather
            // than the street.
            if (userPOI.getAddressName() == null || userPOI.getAddressName().equals(""))
            {
                streetEditText.setHint("Strasse und Hausnummer");
            }
        }
        else
        {
            // In view mode the field gets the yellow background and is hidden when its trimmed
            // text is blank.
            streetEditText.setBackgroundColor(getResources().getColor(R.color.login_link_yellow_background));
            if (!streetEditText.getText().toString().trim().equals(""))
            {
                streetEditText.setVisibility(View.VISIBLE);
            }
            else
            {
                streetEditText.setVisibility(View.GONE);
                streetNotEmpty = false;
            }
        }
        return streetNotEmpty;
    }

    private boolean loadCityText(boolean editMode)
    {
        boolean cityNotEmpty = true;
        cityEditText.setHint("Stadt");

        if (editMode)
        {
            // Reloads the plain city from the Poi. This replaces the "postal code + city" text
            // that view mode wrote into the field before changeViewMode saves it.
            cityEditText.setText(userPOI.getCity());
            cityEditText.setVisibility(View.VISIBLE);

            if (userPOI.getCity() == null || userPOI.getCity().equals(""))
            {
                cityEditText.setHint("Stadt");
            }
        }
        else
        {
            cityEditText.setBackgroundColor(getResources().getColor(R.color.login_link_yellow_background));
            // In view mode the city field also carries the postal code, so it is hidden only when
            // both city and postal code are blank.
            if (cityEditText.getText().toString().trim().equals("") && PLZEditText.getText().toString().trim().equals(""))
            {
                cityEditText.setVisibility(View.GONE);
                cityNotEmpty = false;
            }
            else
            {
                cityEditText.setVisibility(View.VISIBLE);
            }
        }
        return cityNotEmpty;
    }

    /**
     * Returns true in edit mode and false in view mode. In view mode the postal code field is
     * always hidden, because its value is shown through the city field instead.
     */
    private boolean loadPLZText(boolean editMode)
    {
        boolean PLZNotEmpty = false;
        PLZEditText.setHint("PLZ");

        if (editMode)
        {
            PLZEditText.setVisibility(View.VISIBLE);
            PLZNotEmpty = true;

            if (userPOI.getPlz() == null || userPOI.getPlz().equals(""))
            {
                PLZEditText.setHint("PLZ");
            }
        }
        else
        {
            PLZEditText.setBackgroundColor(getResources().getColor(R.color.login_link_yellow_background));
            PLZEditText.setVisibility(View.GONE);
        }

        return PLZNotEmpty;
    }

    private boolean loadCountryText(boolean editMode)
    {
        boolean countryNotEmpty = true;

        if (editMode)
        {
            countryListButton.setClickable(true);
            countryListButton.setVisibility(View.VISIBLE);
            countryListButton.setBackgroundColor(getResources().getColor(R.color.transparent));
            countryListButton.setBackgroundResource(R.drawable.white_shadow_background);
            countryListButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down_icon, 0);

            // Empty, blank or placeholder country values all show the placeholder, so the picker
            // always shows a label.
            if (userPOI.getCountryName() == null || userPOI.getCountryName().trim().equals("") || userPOI.getCountryName().trim().equals("Land auswählen"))
            {
                countryListButton.setText("Land auswählen");
            }
        }
        else
        {
            boolean countrySelected = true;

            // A placeholder or blank label counts as no country. The button is then hidden, as it
            // is when the Poi has no country at all.
            if (countryListButton.getText().toString().trim().equals("Land auswählen") || countryListButton.getText().toString().trim().equals(""))
            {
                countrySelected = false;
            }

            countryListButton.setBackgroundColor(getResources().getColor(R.color.login_link_yellow_background));
            countryListButton.setClickable(false);
            // changeViewMode sets the edit button text again after this runs, so that later text
            // is the one that stays.
            editButton.setText(" POI editieren");
            countryListButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            if (userPOI.getCountryName() == null || !countrySelected)
            {
                countryNotEmpty = false;
                countryListButton.setVisibility(View.GONE);
            }
            else countryListButton.setVisibility(View.VISIBLE);
        }
        return countryNotEmpty;
    }

    private void updateFavoriteButton(boolean isUserPOI)
    {
        if (isUserPOI)
        {
            favoriteButton.setText(getString(R.string.poi_details_remove_user_poi));
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite_button_remove_icon, 0, 0, 0);

        }
        else
        {
            favoriteButton.setText("POI Hinzufügen");
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.favorite_button_add_icon, 0, 0, 0);
        }
    }

    /**
     * Add a link to a text view
     */
    private static void addLink(TextView textView, String regexp, final String link)
    {
        // The transform filter ignores the matched text, so every match of the regex links to the
        // same fixed target.
        Linkify.TransformFilter transformFilter = new Linkify.TransformFilter()
        {
            public String transformUrl(final Matcher matcher, String name)
            {
                return link;
            }
        };

        Linkify.addLinks(textView, Pattern.compile(regexp), null, null, transformFilter);
    }

    /**
     * Changes the layout
     *
     * @param isEditMode is it in edit mode
     */
    private void changeViewMode(boolean isEditMode)
    {
        // Re-read on every mode change, so the map button state always follows the launching
        // intent.
        if (getIntent().hasExtra(getString(R.string.extra_poi_detail_show_top_right_button)))
        {
            shouldShowRightButton = getIntent().getBooleanExtra(getString(R.string.extra_poi_detail_show_top_right_button), false);
        }

        descriptionMedia.setVisibility(View.VISIBLE);

        // Each custom field switches between editable and read-only through setMode.
        detailsTitleEditText.setMode(isEditMode);
        descriptionEditText.setMode(isEditMode);

        streetEditText.setMode(isEditMode);
        cityEditText.setMode(isEditMode);
        PLZEditText.setMode(isEditMode);

        // The containers are laid out before the mode-specific block and before saving.
        // loadCityText must replace the combined city text before updatePoiOnDAO reads the field.
        loadDescriptionContainer(isEditMode);

        loadAddressContainer(isEditMode);

        if (isEditMode)
        {
            /**
             * --------------------------------
             * CHANGE TO EDIT MODE
             * --------------------------------
             */
            topBarRightButton.setVisibility(View.GONE);
            editButton.setText("speichern");
            editButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ts_save_button));

            changesSavedCorrectly = false;

            // Every touch on the title clears it while in edit mode. Returning false lets the
            // EditText still handle the touch and place the cursor.
            detailsTitleEditText.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent)
                {
                    detailsTitleEditText.setText("");
                    return false;
                }
            });
        }
        else
        {
            /**
             * --------------------------------
             * CHANGE TO VIEW MODE
             * --------------------------------
             */
            if (shouldShowRightButton)
            {
                topBarRightButton.setVisibility(View.VISIBLE);
            }

            if (userPOI.getUserPOIImageName() == null)
            {
                descriptionMedia.setVisibility(View.GONE);
            }

            if (detailsTitleEditText.getText().length() == 0)
            {
                // An empty title is replaced by the default title before saving, so the stored
                // name is never empty after leaving edit mode.
                detailsTitleEditText.setText(getString(R.string.user_poi_activity_default_title));
            }

            editButton.setText("POI editieren");
            editButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.ts_edit_button));

            changesSavedCorrectly = true;

            // The title is padded vertically like the description field and its clearing touch
            // listener is removed.
            detailsTitleEditText.setPadding(0, descriptionEditText.getPaddingTop(), 0, descriptionEditText.getPaddingBottom());
            detailsTitleEditText.setOnTouchListener(null);

            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(editButton.getWindowToken(), 0);
        }

        // Saving runs in both modes, so entering edit mode also writes the current values and
        // refreshes the rollback snapshot. A rollback therefore returns to the state from the
        // moment edit mode began.
        updatePoiOnDAO();

        if (!isEditMode)
        {
            // Runs after the save, so the DAO keeps the plain city. For example, postal code 10115
            // and city Berlin are shown as "10115 Berlin". An empty postal code leaves a leading
            // space.
            cityEditText.setText(PLZEditText.getText().toString() + " " + cityEditText.getText().toString());
        }
    }

    /**
     * Copies every field into the Poi, stores it through the DAO and sets the result intent.
     * Whoever started this screen receives the updated Poi under "POI" when it finishes.
     */
    private void updatePoiOnDAO()
    {
        userPOI.setName(detailsTitleEditText.getText().toString());
        userPOI.setUserDescription(descriptionEditText.getText().toString());
        // The whole street field goes into the address name, and the street property is left as it
        // was.
        userPOI.setAddressName(streetEditText.getText().toString());
        userPOI.setCity(cityEditText.getText().toString());
        userPOI.setPlz(PLZEditText.getText().toString());
        // The placeholder label can be saved as the country name; loadCountryText treats that
        // value as no country.
        userPOI.setCountryName(countryListButton.getText().toString());

        localToursetDAO.updateUserPoi(userPOI);

        Intent intent = new Intent();
        intent.putExtra("POI", userPOI);
        setResult(RESULT_OK, intent);

        try
        {
            // Refreshing the snapshot after each save makes the back-button rollback return only
            // to the last saved state.
            userPOIWithoutChanges = (Poi) userPOI.clone();
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Copies the snapshot back into the fields. Where a snapshot value is null, the field keeps
     * whatever the user typed.
     */
    private void rollbackPoiChanges()
    {
        // set details POI name - from userPOIWithoutChanges
        if (userPOIWithoutChanges.getName() != null)
        {
            detailsTitleEditText.setText(userPOIWithoutChanges.getName());
        }

        // set Description - from userPOIWithoutChanges
        if (userPOIWithoutChanges.getUserDescription() != null)
        {
            descriptionEditText.setText(userPOIWithoutChanges.getUserDescription());
        }

        // set address city - from userPOIWithoutChanges
        if (userPOIWithoutChanges.getCity() != null)
        {
            cityEditText.setText(userPOIWithoutChanges.getCity());
        }

        // set address street and name
        if (userPOIWithoutChanges.getAddressName() != null && userPOIWithoutChanges.getStreet() != null)
        {
            String temp = userPOIWithoutChanges.getAddressName() + " " + userPOIWithoutChanges.getStreet();
            streetEditText.setText(Html.fromHtml(temp));
        }
        else if (userPOIWithoutChanges.getStreet() != null)
        {
            String temp = userPOIWithoutChanges.getStreet();
            streetEditText.setText(Html.fromHtml(temp));
        }
        else if (userPOIWithoutChanges.getAddressName() != null)
        {
            String temp = userPOIWithoutChanges.getAddressName();
            streetEditText.setText(Html.fromHtml(temp));
        }

        // set address PLZ in the editable TextView
        if (userPOIWithoutChanges.getPlz() != null)
        {
            PLZEditText.setText(userPOIWithoutChanges.getPlz());
        }

        if (userPOIWithoutChanges.getCountryName() != null)
        {
            ArrayList<String> countries = CSVReader.countriesFromFile();
            if (countries.contains(userPOIWithoutChanges.getCountryName()))
            {
                countryListButton.setText(userPOIWithoutChanges.getCountryName());
            }
            else
            {
                countryListButton.setText("Land auswählen");
            }
            countryListButton.setTextColor(getResources().getColor(R.color.black));
        }
        // The image name and description are restored on userPOI directly, because photo changes
        // edit userPOI at once rather than going through a field.
        userPOI.setUserPOIImageName(userPOIWithoutChanges.getUserPOIImageName());
        userPOI.setUserDescription(userPOIWithoutChanges.getUserDescription());

        if (userPOIWithoutChanges.getUserPOIImageName() != null)
        {
            loadSavedUserImage(userPOIWithoutChanges.getUserPOIImageName());
        }
        else
        {
            loadDefaultUserImage();
        }
        if (userPOIWithoutChanges.getUserPOIImageName() == null && userPOIWithoutChanges.getUserDescription() == null)
        {
            descriptionContainer.setVisibility(View.GONE);
        }
        else
        {
            descriptionContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after)
    {
        Log.d("", "");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count)
    {
        // Every watched field triggers this, but the counter always reflects the description
        // length. For example, 650 characters show "50 Zeichen".
        int freeSpace = 700 - descriptionEditText.getText().length();
        remainingTextView.setText(String.valueOf(freeSpace) + " Zeichen");
    }

    @Override
    public void afterTextChanged(Editable editable)
    {
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int that, long l)
    {
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView)
    {
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // Tapping the image opens the full-screen viewer only outside edit mode.
        if (!editMode)
        {
            openFullScreen();
        }
    }

    @Override
    public void onBackButtonClick(View v)
    {
        if (editMode)
        {
            if (!this.isFinishing())
            {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UserPOIDetailActivity.this);
                alertDialogBuilder.setTitle(getString(R.string.user_poi_back_warning));
                alertDialogBuilder.setMessage(getString(R.string.user_poi_back_message));

                // Add the buttons
                alertDialogBuilder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        // Restores the snapshot, then leaves edit mode. changeViewMode saves the
                        // restored values and refreshes the snapshot. The static flag is flipped
                        // only afterwards, from true to false.
                        rollbackPoiChanges();

                        changeViewMode(false);

                        UserPOIDetailActivity.editMode = !UserPOIDetailActivity.editMode;

                        InputMethodManager inputManager = (InputMethodManager) getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                        if (inputManager.isAcceptingText())
                        {
                            inputManager.hideSoftInputFromWindow(v
                                    .getWindowToken(), 0);
                        }
                        dialog.dismiss();

                        // The title can still be empty if the snapshot had no name, so the default
                        // title is filled in after the dialog closes.
                        if (detailsTitleEditText.getText().toString().equals(""))
                        {
                            detailsTitleEditText.setText(getString(R.string.user_poi_activity_default_title));
                        }
                    }
                });
                alertDialogBuilder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                });

                // Create the AlertDialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        }
        else
        {
            super.onBackButtonClick(v);
        }
    }

    @Override
    public void rightButtonClicked()
    {
        // Opens the map with this Poi as the base point. The current tourset is passed along and
        // may be null when the intent carried none.
        super.rightButtonClicked();

        // User pressed the open map button.
        mapPois.clear();
        mapPois.add(userPOI);
        // Create and forward the intent.
        Intent intent = new Intent(UserPOIDetailActivity.this, ADACMapActivity.class);
        intent.putExtra(getResources().getString(R.string.map_activity_is_poi_detail), true);
        intent.putExtra(this.getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
        intent.putExtra(this.getResources().getString(R.string.extra_adac_base_poi), userPOI);
        startActivity(intent);
    }

    protected void initAlertDialog()
    {
        final CharSequence chooseImageSourceList[] = {getResources().getString(R.string.theme_management_activity_image_source_picker_camera), getResources().getString(R.string.theme_management_activity_image_source_picker_gallery)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.theme_management_activity_image_source_picker_title))
            .setItems(chooseImageSourceList, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The clicked item index is compared with the request codes: 0 starts the
                    // camera and 1 the gallery.
                    switch (which)
                    {
                        /*
                         * Launch the camera
                         */
                        case REQUEST_CODE_CAMERA:
                            /**
                             * Before launching the camera the previously taken photo gets removed!
                             */
                            if (photoTemp != null)
                            {
                                photoTemp = null;
                            }

                            Time now = new Time();
                            now.setToNow();

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera intent starts only when some activity can handle it;
                            // otherwise the click does nothing.
                            if (intent.resolveActivity(getPackageManager()) != null)
                            {
                                try
                                {
                                    // The folder is created next to the public Pictures directory,
                                    // in its parent. The file name is photo plus the current time
                                    // in milliseconds, for example photo1420466602000.jpg.
                                    File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

                                    String parentDirectory = storageDir.getParent();

                                    String pictureFolder = parentDirectory;
                                    String folderName = "/TourSetAppeigeneFotos";
                                    pictureFolder = pictureFolder + folderName + File.separator;

                                    File wallpaperDirectory = new File(pictureFolder);

                                    wallpaperDirectory.mkdirs();
                                    photo = new File(pictureFolder + "/" + photoName + Long.toString(now.toMillis(false)) + ".jpg");
                                }
                                catch (Exception e)
                                {
                                    Log.e(TAG, e.getMessage());
                                }

                                // If an exception occurs before the assignment, photo keeps its
                                // earlier static value. When that value is null, the camera is not
                                // started.
                                if (photo != null)
                                {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                    {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                                                FileProvider.getUriForFile(mContext,
                                                        mContext.getApplicationContext().getPackageName() + ".provider",
                                                        photo));
                                    }
                                    else
                                    {
                                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                                    }
                                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                                }
                            }
                            break;
                        /*
                         * Launch the gallery
                         */
                        case REQUEST_CODE_GALLERY:
                            // Lets the user pick from the shared external image collection; the
                            // result arrives in onActivityResult under the gallery code.
                            Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

                            startActivityForResult(galleryIntent, REQUEST_CODE_GALLERY);
                            break;
                        default:
                            break;
                    }
                    chooseImageSourceAlertDialog.dismiss();
                }
            });
        chooseImageSourceAlertDialog = builder.create();
    }


    private void openFullScreen()
    {
        // Opens the viewer only when the Poi has an image name and the image view shows a
        // drawable. The viewer receives the URI string and the stored orientation.
        if (!(userPOI.getUserPOIImageName() == null)) {
            if (!(userPoiImageView.getDrawable() == null)) {
                Intent intent = new Intent(this, FullScreenImage.class);

                intent.putExtra("imagebitmap", userPOI.getUserPOIImageName());
                intent.putExtra("orientation", imageOrientation);
                startActivity(intent);
            }
        }

    }

    private void alertMenu()
    {
        // Index 0 deletes the photo, 1 picks a new one and 2 cancels. The switch below depends on
        // this order.
        final CharSequence chooseMenuList[] = {getResources().getString(R.string.popup_delete_photo), getResources().getString(R.string.popup_new_photo), getResources().getString(R.string.popup_cancel_photo)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.popup_menu_message))
            .setItems(chooseMenuList, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    switch (which)
                    {
                        case 0:

                        {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPurgeable = true;
                            options.inInputShareable = true;

                            // Deleting shows the scaled placeholder and clears the image name on
                            // the Poi. The DAO sees this only on the next save, and the
                            // back-button rollback restores the old name.
                            photoTemp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.foto_hinzufugen, options);

                            photoTemp = adjustBitmap(photoTemp);
                            userPoiImageView.setImageBitmap(photoTemp);

                            setLandscapeLayout(photoTemp);
                            Toast.makeText(UserPOIDetailActivity.this, "Foto gelöscht", Toast.LENGTH_SHORT).show();
                            userPOI.setUserPOIImageName(null);
                        }
                        break;

                        case 1:
                        {
                            // When a permission is missing, checkPermissions requests it and
                            // returns false. The source dialog is then shown from
                            // onRequestPermissionsResult once every permission is granted.
                            if (checkPermissions(false, true, true, true))
                            {
                                chooseImageSourceAlertDialog.show();
                            }

                        }
                        break;

                        case 2:
                            break;
                    }
                    photoMenu.dismiss();
                }
            });
        photoMenu = builder.create();
    }

    public void initMediaImageView()
    {
        userPoiImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // In edit mode, an empty image slot leads to the permission check and the source
                // picker, and an existing image opens the delete/replace menu. In view mode, an
                // existing image opens full screen.
                if (editMode)
                {
                    if (userPOI.getUserPOIImageName() == null)
                    {
                        if (checkPermissions(false, true, true, true))
                        {
                            chooseImageSourceAlertDialog.show();
                        }
                    }
                    else
                    {
                        photoMenu.show();
                    }
                }
                else
                {
                    if (userPOI.getUserPOIImageName() != null)
                    {
                        File file = new File(userPOI.getUserPOIImageName());
                        openFullScreen();
                    }
                }
            }
        });
    }

    @OnClick(R.id.user_poi_detail_details_container_edit)
    void editButtonClicked()
    {

        if (editMode)
        {
            // Saving with a title that is blank after trimming shows a warning and stays in edit
            // mode.
            if (detailsTitleEditText.getText().toString().trim().equalsIgnoreCase(""))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(UserPOIDetailActivity.this);
                builder.setTitle("Achtung");
                builder.setMessage("Bitte geben Sie einen Namen ein.");
                builder.setNegativeButton("OK", new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
            else
            {
                // Toggling and redrawing in either direction also saves, through updatePoiOnDAO
                // inside changeViewMode.
                editMode = !editMode;
                changeViewMode(editMode);
            }
        }
        else
        {
            editMode = !editMode;
            changeViewMode(editMode);
        }
    }

    @OnClick(R.id.user_poi_detail_details_container_favorite)
    void saveFavorite()
    {
                // Asks for confirmation, then removes the Poi from the current tourset. A null
                // "POI" result tells the caller the entry was deleted before the screen finishes.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(UserPOIDetailActivity.this);
                alertDialogBuilder.setTitle(getString(R.string.user_poi_activity_delete_poi_title));
                alertDialogBuilder.setMessage(getString(R.string.user_poi_delete_message));

                // Add the buttons
                alertDialogBuilder.setPositiveButton(getString(R.string.user_poi_delete_ok),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                /**
                                 * Remove the user POI.
                                 */
                                localToursetDAO.removeUserPoi(currentTourset, userPOI);
                                Intent intent = new Intent();
                                intent.putExtra("POI", (Serializable) (null));
                                setResult(RESULT_OK, intent);

                                finish();
                            }
                        });
                alertDialogBuilder.setNegativeButton(getString(R.string.pop_up_custom_user_poi_enter_name_cancel),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                            }
                        });

                // Create the AlertDialog
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
    }

    public void bearingButtonClicked(android.view.View view)
    {
        /**
         * In order to enable the 'Go To' button, the GPS should be available and has a fix.
         */
        LocationManager manager = (LocationManager) ADACToursetsApplication.getAppContext().getSystemService(Context.LOCATION_SERVICE);
        // Checking if GPS is disabled here
        if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER) && this.isLocationAvailable(manager))
        {
            // Starting the GoTo activity.
            Intent intent = new Intent(this, GoToActivity.class);
            intent.putExtra(this.getResources().getString(R.string.extra_adac_current_tourset), currentTourset);
            intent.putExtra(getString(R.string.extra_poi), userPOI);
            startActivity(intent);
        }
        else
        {
            // No GPS was reported => displaying an appropriate warning text.
            BasicDialogFragment noGpsDialogFragment = BasicDialogFragment.getInstance(getString(R.string.no_gps_dialog_title), getString(R.string.no_gps_dialog_text), getString(R.string.no_gps_dialog_ok));
            noGpsDialogFragment.setBasicPopupButtonListener(new BasicPopupButtonListener()
            {
                @Override
                public void buttonPositiveClick(DialogInterface dialog)
                {
                    dialog.dismiss();
                }
            });
            noGpsDialogFragment.show(getSupportFragmentManager(), "Tag");
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.user_poi_detail_address_container_fourth_cell:
            {
                // The picker opens only in edit mode. Country ids are the list positions from the
                // CSV file.
                if (editMode)
                {
                    ArrayList<Country> countries = new ArrayList<>();
                    ArrayList<String> strings = CSVReader.countriesFromFile();
                    for (int i = 0; i < strings.size(); i++)
                    {
                        countries.add(new Country(i, strings.get(i)));
                    }
                    // The fragment is created once and reused, so its country list is the one from
                    // its first creation.
                    if (countryListDialogFragment == null)
                    {
                        countryListDialogFragment = BasicDialogListFragment.getInstance(getString(R.string.search_activity_select_country), countries);
                        countryListDialogFragment.setBasicDialogListFragmentListener(this);
                    }

                    //Display item list fragment.
                    if (!countryListDialogFragment.isVisible() && !countryListDialogFragment.isAdded())
                    {
                        countryListDialogFragment.show(getSupportFragmentManager(), COUNTRY_LIST_DIALOG_FRAGMENT_KEY);
                    }
                }
            }
            break;

            default:
            {
            }
            break;
        }
    }

    @Override
    public void onBasicDialogItemClick(Object item)
    {
        Country country = (Country) item;
        // The chosen name is shown on the button and reaches the Poi on the next updatePoiOnDAO.
        countryListButton.setText(country.getName());

        if (countryListDialogFragment != null)
        {
            countryListDialogFragment.finishedConsumingItem();
        }
    }

    public boolean isApplicationInstalled(String packageName)
    {
        PackageManager pm = getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages)
        {
            // Uses a substring match, so any installed package whose name contains the given text
            // counts. For example, com.navigon.navigator.beta would match.
            if (packageInfo.packageName.contains(packageName))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {

        // The menu is rebuilt each time it opens. The item for the app named in NAVIGON_URI is
        // added only while that package is installed.
        menu.add(Menu.NONE, MENU_OPEN_MAP_APP, Menu.NONE, getString(R.string.poi_details_menu_map_app));
        menu.add(Menu.NONE, MENU_OPEN_NAV_APP, Menu.NONE, getString(R.string.poi_details_menu_navigation_app));
        //Navigon app
        if (isApplicationInstalled(NAVIGON_URI))
        {
            menu.add(Menu.NONE, MENU_OPEN_NAVIGON, Menu.NONE, getString(R.string.poi_details_menu_navigon));
        }

        menu.add(Menu.NONE, MENU_OPEN_TWITTER, Menu.NONE, getString(R.string.poi_details_menu_twitter));
        // Facebook
        menu.add(Menu.NONE, MENU_OPEN_FACEBOOK, Menu.NONE, getString(R.string.poi_details_menu_facebook));

        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {

        switch (item.getItemId())
        {
            case MENU_OPEN_MAP_APP:
                openExternalMapApp();
                return true;

            case MENU_OPEN_NAV_APP:
                openNavigationApp();
                return true;

            case MENU_OPEN_TWITTER:
                postOnTwitter();
                return true;

            case MENU_OPEN_NAVIGON:
                openNavigonApp();
                return true;

            case MENU_OPEN_FACEBOOK:
                postOnFacebook();
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted, so nothing is done.
        if (grantResults.length == 0)
        {
            return;
        }

        boolean permissionDenied = false;
        boolean cameraPermissionGranted = false;
        boolean readPermissionGranted = false;
        boolean writePermissionGranted = false;

        switch (requestCode)
        {
            case PERM_IMAGESOURCE_REQUEST_CODE_CAMERA:
                // Each request asks for a single permission, so only the first result is checked.
                if (grantResults[0] == PackageManager.PERMISSION_DENIED)
                {
                    permissionDenied = true;
                }
                else
                {
                    cameraPermissionGranted = true;
                }
                break;
            case PERM_IMAGESOURCE_REQUEST_CODE_READ_EXTERNAL_STORAGE:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED)
                {
                    permissionDenied = true;
                }
                else
                {
                    readPermissionGranted = true;
                }
                break;
            case PERM_IMAGESOURCE_REQUEST_CODE_WRITE_EXTERNAL_STORAGE:
            // The load code shares this branch, so a granted load request is recorded in the write
            // flag; only the reload at the end depends on it.
            case PERM_LOAD_REQUEST_CODE_READ_EXTERNAL_STORAGE:
                if (grantResults[0] == PackageManager.PERMISSION_DENIED)
                {
                    permissionDenied = true;
                }
                else
                {
                    writePermissionGranted = true;
                }
                break;
        }

        // Any denial stops the chain and shows a dialog, with this activity as the button
        // listener.
        if (permissionDenied)
        {
            BasicDialogFragment permDeniedDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_permission_denied),
                getString(R.string.popup_permission_denied_cam_extstorage_message),
                getString(R.string.popup_ok));
            //Setup click listener
            permDeniedDialogFragment.setBasicPopupButtonListener(this);
            //Show dialog fragment
            permDeniedDialogFragment.show(getSupportFragmentManager(), "Tag");
            return;
        }

        if (requestCode == PERM_IMAGESOURCE_REQUEST_CODE_CAMERA ||
            requestCode == PERM_IMAGESOURCE_REQUEST_CODE_READ_EXTERNAL_STORAGE ||
            requestCode == PERM_IMAGESOURCE_REQUEST_CODE_WRITE_EXTERNAL_STORAGE)
        {

            // Flags not covered by this answer are filled in from the current grant state. The
            // next missing permission is then requested in the order camera, read, write. For
            // example, granting camera leads to a read request, then a write request, and the
            // source picker opens after the last grant.
            if (!cameraPermissionGranted)
            {
                if (ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_GRANTED)
                {
                    cameraPermissionGranted = true;
                }
            }
            if (!readPermissionGranted)
            {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED)
                {
                    readPermissionGranted = true;
                }
            }
            if (!writePermissionGranted)
            {
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED)
                {
                    writePermissionGranted = true;
                }
            }

            if (!cameraPermissionGranted &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) ==
                    PackageManager.PERMISSION_DENIED)
            {
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    PERM_IMAGESOURCE_REQUEST_CODE_CAMERA);
            }
            else if (!readPermissionGranted &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_DENIED)
            {
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    PERM_IMAGESOURCE_REQUEST_CODE_READ_EXTERNAL_STORAGE);
            }
            else if (!writePermissionGranted &&
                ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_DENIED)
            {
                ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERM_IMAGESOURCE_REQUEST_CODE_WRITE_EXTERNAL_STORAGE);
            }

            // All permissions granted => let the user choose the image source.
            if (cameraPermissionGranted && readPermissionGranted && writePermissionGranted)
            {
                chooseImageSourceAlertDialog.show();
            }
        }

        // Answers the read request made by loadSavedUserImage, so the saved image is decoded now
        // that the answer is in.
        if (requestCode == PERM_LOAD_REQUEST_CODE_READ_EXTERNAL_STORAGE)
        {
            loadSavedUserImage(userPOI.getUserPOIImageName());
        }
    }

    /**
     * Returns true only when every requested permission is already held. Otherwise it requests the
     * first missing one, in the order camera, read, write, and returns false so the caller stops.
     * The load flag selects the load request code for the read permission.
     */
    private boolean checkPermissions(boolean load, boolean checkCamera, boolean checkRead,
                                     boolean checkWrite)
    {
        /*
        Camera permissions
         */
        if (checkCamera && ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_DENIED)
        {
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.CAMERA},
                PERM_IMAGESOURCE_REQUEST_CODE_CAMERA);

            return false;
        }
        /*
        Read permissions
         */
        if(checkRead && ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.READ_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_DENIED) {
            if(load) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERM_LOAD_REQUEST_CODE_READ_EXTERNAL_STORAGE);
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERM_IMAGESOURCE_REQUEST_CODE_READ_EXTERNAL_STORAGE);
            }
            return false;
        }
        /*
        Write permissions
        */
        if (checkWrite && ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
            PackageManager.PERMISSION_DENIED)
        {
            ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERM_IMAGESOURCE_REQUEST_CODE_WRITE_EXTERNAL_STORAGE);

            return false;
        }
        return true;
    }

    private void postOnFacebook() {
        if (!ConnectivityHelper.hasInternetConnection(getApplicationContext()))
        {
            // If internet connection is not available, we are going to alert the user and allow
            // the user to stay offline.
            BasicDialogFragment facebookNoInternetDialogFragment = BasicDialogFragment.getInstance(getString(R.string.popup_warning),
                    getString(R.string.popup_no_internet_message),
                    getString(R.string.popup_ok));
            //Setup click listener
            facebookNoInternetDialogFragment.setBasicPopupButtonListener(new BasicPopupButtonListener() {
                @Override
                public void buttonPositiveClick(DialogInterface dialog) {
                    dialog.dismiss();
                }
            });
            //Show dialog fragment
            facebookNoInternetDialogFragment.show(getSupportFragmentManager(), "DIALOGFACEBOOKNOINTERNET");
        }
        else
        {
            Intent i = new Intent(UserPOIDetailActivity.this, FacebookLoginActivity.class);
            // With a connection, the Poi is handed to the login screen under "POI".
            i.putExtra("POI", userPOI);
            startActivity(i);
        }
    }

    /**
     * Checks if location (i.e, its coordinate) is available in the current location provider.
     *
     * @param manager - {@link LocationManager} - Used for accessing the location data of the GPS.
     */
    private boolean isLocationAvailable(LocationManager manager)
    {
        // A missing location permission makes getLastKnownLocation throw SecurityException. Each
        // provider is queried in its own try, so a failure on GPS still lets the network fix
        // count.
        boolean locationAvailable = false;
        if (manager != null)
        {
            try
            {
                if (manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null)
                {
                    locationAvailable = true;
                }
            }
            catch (SecurityException e)
            {
                if (e.getMessage() != null)
                {
                    Log.d("IntervalLocationManager", "Error in IntervalLocationManager.isLocationAvailable - GPS provider security exception.");
                }
                e.printStackTrace();
            }
            try
            {
                if (manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null)
                {
                    locationAvailable = true;
                }
            }
            catch (SecurityException e)
            {
                if (e.getMessage() != null)
                {
                    Log.d("IntervalLocationManager", "Error in IntervalLocationManager.isLocationAvailable - NETWORK provider security exception.");
                }
                e.printStackTrace();
            }
        }

        return locationAvailable;
    }

    /**
     * Opens external map app
     */
    private void openExternalMapApp()
    {
        // Builds the URI from the string resource followed by latitude,longitude(name), with the
        // name URL-encoded. For example, 52.52,13.405(My%20Spot).
        Intent doLocalSearchIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(this.getString(R.string.url_external_map_app) + this.userPOI.getLatitude() + ","
                        + this.userPOI.getLongitude() + "(" + Uri.encode(this.userPOI.getName()) + ")"));
        startActivity(doLocalSearchIntent);

    }

    private void openNavigonApp()
    {
        try
        {
            // Sends the coordinates as double extras with a custom action. When no app handles
            // that action, the ActivityNotFoundException is only logged.
            Intent goToNavigonIntent = new Intent("android.intent.action.navigon.START_PUBLIC");

            goToNavigonIntent.putExtra("latitude", this.userPOI.getLatitude());
            goToNavigonIntent.putExtra("longitude", this.userPOI.getLongitude());

            startActivity(goToNavigonIntent);
        }
        catch (ActivityNotFoundException anf)
        {
            if (anf.getMessage() != null)
            {
                Log.d("PoiDetailsActivity", "Error in PoiDetailsActivity.AlertDialog.onClick - trying to open Navigon");
            }
            anf.printStackTrace();
        }
    }

    /**
     * Sends an intent to navigation application.
     */
    private void openNavigationApp()
    {
        // Setting the request URI.
        String requestURI = "google.navigation:q=" + this.userPOI.getLatitude() + "," + this.userPOI.getLongitude();
        Uri gmmIntentUri = Uri.parse(requestURI);

        // Creating the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        // resolveActivity is checked so that a device without a handler for the navigation URI
        // gets a toast instead of a crash.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Checking if the intent exists.
        if (intent.resolveActivity(getPackageManager()) != null)
        {
            startActivity(intent);
        }
        else
        {
            // The intent doesn't exists (navigation services are not available) => displaying a toast
            // to signal to the user the map isn't available.
            Toast googleServicesNotInstalledToast = Toast.makeText(this, getResources().getString(R.string.google_play_services_not_found), Toast.LENGTH_SHORT);
            googleServicesNotInstalledToast.show();
        }
    }

    private void postOnTwitter()
    {
        // add the TS poi id.
        String twitterText = this.userPOI.getName() + ", " + getString(R.string.poi_details_twitter_sharing_text)
                + String.valueOf(this.userPOI.getId());
        String tweetUrl = getString(R.string.url_twitter_tweet) + Uri.encode(twitterText);
        Intent twitterIntent = new Intent(Intent.ACTION_VIEW);
        twitterIntent.setData(Uri.parse(tweetUrl));
        this.startActivity(twitterIntent);
    }
    @Override
    protected Object clone()
        throws CloneNotSupportedException
    {
        return super.clone();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // getChangingConfigurations is non-zero only when the activity is destroyed for a
        // configuration change. A normal finish stores 0, so the next onCreate resets edit mode,
        // while a rotation sets the orientation bit and keeps it.
        lastConfig = this.getChangingConfigurations();
    }

    @Override
    public void buttonPositiveClick(DialogInterface dialog)
    {
        // Dismisses the permission-denied dialog, which registers this activity as its button
        // listener.
        dialog.dismiss();
    }
}
