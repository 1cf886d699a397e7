/*
 * Lets the user preview an app background chosen from three bundled drawables, a camera photo or a
 * gallery image, and then either save it or leave without saving. onCreate puts both the shared
 * ApplicationBackground and the inherited themeManager into preview mode, and the overridden
 * finish() turns both off again, so every exit path goes through finish(). Each selection marks
 * themeManager's preview as changed, hands the image to applicationBackground, and redraws the
 * preview ImageView from applicationBackground.getBackgroundImage(). The camera path writes into a
 * fixed file in the app's external pictures directory; onActivityResult reads it back, rotates it
 * by its EXIF orientation and deletes it. Saving persists the background first, then the theme,
 * and then finishes.
 */
package de.renmeno.tourset.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.utils.ApplicationBackground;

import java.io.File;
import java.io.IOException;

public class ThemeManagementActivity extends ADACActivity implements View.OnClickListener, BasicPopupButtonListener {

    private static final String TAG = ThemeManagementActivity.class.getSimpleName();

    /**
     * These request codes tell onActivityResult which picker returned, so the two values must stay
     * different.
     */
    private static final int REQUEST_CODE_CAMERA = 0;
    private static final int REQUEST_CODE_GALLERY = 1;
    /**
     * The camera target file and the reader build their paths from this same name and the same
     * pictures directory, so both must change together.
     */
    private static final String CUSTOM_BACKGROUND_IMAGE_NAME = "CustomBackgroundImage.jpg";

    private ImageButton backgroundThemeButton1;
    private ImageButton backgroundThemeButton2;
    private ImageButton backgroundThemeButton3;
    private ImageButton backgroundThemeButtonCamera;
    private ImageButton saveThemeButton;
    private ImageView backgroundImageView;

    /**
     * Built once in initAlertDialog and shown again on each tap of the camera button.
     */
    private AlertDialog chooseImageSourceAlertDialog;
    /**
     * Rebuilt on each back press that finds unsaved preview changes.
     */
    private AlertDialog returnBackAlertDialog;
    private ApplicationBackground applicationBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_management);

        // The shared instance makes preview changes visible beyond this screen until finish()
        // switches preview mode off.
        applicationBackground = ApplicationBackground.getSharedInstance(this);

        // setupViews reads applicationBackground, so it has to run after the shared instance is
        // fetched.
        setupViews();

        //set preview mode in Application Background to true
        applicationBackground.setIsPreviewMode(true);

        // themeManager comes from the base activity, and its preview flag is reset in finish()
        // together with applicationBackground's flag.
        themeManager.setIsPreviewMode(true);

        // The source picker must exist before the camera button can be tapped, because onClick
        // only calls show() on it.
        initAlertDialog();
        super.hideRightButton();
    }

    private void setupViews() {
        backgroundThemeButton1 = (ImageButton) findViewById(R.id.theme_management_button_1);
        backgroundThemeButton2 = (ImageButton) findViewById(R.id.theme_management_button_2);
        backgroundThemeButton3 = (ImageButton) findViewById(R.id.theme_management_button_3);
        backgroundThemeButtonCamera = (ImageButton) findViewById(R.id.theme_management_button_camera);
        saveThemeButton = (ImageButton) findViewById(R.id.theme_management_button_ok);
        backgroundImageView = (ImageView) findViewById(R.id.theme_management_background_imageView);

        // Shows the background that is current when the screen opens, before any selection.
        Bitmap backgroundImage = applicationBackground.getBackgroundImage();
        backgroundImageView.setImageBitmap(backgroundImage);

        backgroundThemeButton1.setOnClickListener(this);
        backgroundThemeButton2.setOnClickListener(this);
        backgroundThemeButton3.setOnClickListener(this);
        backgroundThemeButtonCamera.setOnClickListener(this);
        saveThemeButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);


        // Unknown request codes are ignored, and results other than RESULT_OK leave the preview
        // unchanged.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA:
                if (resultCode == RESULT_OK) {
                    // The camera app wrote its image into the file passed as EXTRA_OUTPUT, so the
                    // image is read back from that file and not from the returned intent.
                    Bitmap bitmap = getCustomBackgroundImageAndDeleteFile();
                    themeManager.setPreviewChanged(true);
                    applicationBackground.setBackgroundImageAdjustingSize(bitmap);
                    // The view is refreshed from applicationBackground rather than from the raw
                    // bitmap, so it shows the image in the form applicationBackground stored it.
                    backgroundImageView.setImageBitmap(applicationBackground.getBackgroundImage());
                }

                break;

            case REQUEST_CODE_GALLERY:
                if (resultCode == RESULT_OK) {
                    if (intent != null) {
                        // The gallery returns the picked image as a content URI in the intent
                        // data.
                        Uri selectedImage = intent.getData();

                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                            themeManager.setPreviewChanged(true);
                            applicationBackground.setBackgroundImageAdjustingSize(bitmap);
                            backgroundImageView.setImageBitmap(applicationBackground.getBackgroundImage());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The three theme buttons differ only in the drawable they pass, and each one also marks
        // the preview as changed.
        switch (view.getId()) {
            case R.id.theme_management_button_camera:
                chooseImageSourceAlertDialog.show();
                break;
            case R.id.theme_management_button_ok:
                saveChanges();
                break;
            case R.id.theme_management_button_1:
                // Marking the preview as changed makes onBackPressed ask whether to save before
                // leaving.
                themeManager.setPreviewChanged(true);
                applicationBackground.setBackgroundImage(R.drawable.application_background_1);
                backgroundImageView.setImageBitmap(applicationBackground.getBackgroundImage());
                // Forces a redraw of the preview after its bitmap is replaced.
                backgroundImageView.invalidate();
                break;
            case R.id.theme_management_button_2:
                themeManager.setPreviewChanged(true);
                applicationBackground.setBackgroundImage(R.drawable.application_background_5);
                backgroundImageView.setImageBitmap(applicationBackground.getBackgroundImage());
                backgroundImageView.invalidate();
                break;
            case R.id.theme_management_button_3:
                themeManager.setPreviewChanged(true);
                applicationBackground.setBackgroundImage(R.drawable.application_background_7);
                backgroundImageView.setImageBitmap(applicationBackground.getBackgroundImage());
                backgroundImageView.invalidate();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog only appears when some selection has been made since the screen opened;
        // otherwise the screen finishes at once.
        if (themeManager.isPreviewChanged()) {

            // The flag is cleared before the dialog is shown, so if the dialog is dismissed, the
            // next back press leaves without asking.
            themeManager.setPreviewChanged(false);

            AlertDialog.Builder confirmThemeDeleting = new AlertDialog.Builder(ThemeManagementActivity.this);

            confirmThemeDeleting.setTitle(R.string.theme_management_activity_cancel_edit_alert_title);
            confirmThemeDeleting.setMessage(R.string.theme_management_activity_cancel_edit_alert_message);

            confirmThemeDeleting.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Yes saves and finishes through saveChanges, while No only finishes, and
                    // finish() turns preview mode off without saving.
                    saveChanges();
                }
            });

            confirmThemeDeleting.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            returnBackAlertDialog = confirmThemeDeleting.create();
            returnBackAlertDialog.show();
        } else {
            finish();
        }
    }

    /**
     * The background is saved before the theme, and finish() runs last so that the preview flags
     * are reset only after both are saved.
     */
    public void saveChanges() {
        applicationBackground.saveBackgroundImage();
        themeManager.saveTheme();
        finish();
    }

    protected void initAlertDialog() {
        // The item order here must match switch cases 0 (camera) and 1 (gallery) in the listener
        // below.
        final CharSequence[] items = { getResources().getString(R.string.theme_management_activity_image_source_picker_camera),
                                       getResources().getString(R.string.theme_management_activity_image_source_picker_gallery) };


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.theme_management_activity_image_source_picker_title));
        builder.setItems(items, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int item) {
                Intent intent;
                switch (item) {
                    case 0: // camera
                        intent = new Intent( android.provider.MediaStore.ACTION_IMAGE_CAPTURE );
                        // EXTRA_OUTPUT makes the camera write the full-size image to the file that
                        // getCustomBackgroundImageAndDeleteFile reads later.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createCustomBackgroundImageFile()));
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        break;
                    case 1: // gallery
                        intent = new Intent( Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI );
                        startActivityForResult(intent, REQUEST_CODE_GALLERY);
                        break;
                }

                // The picker is dismissed after either launch, and also when an unmatched item
                // index arrives.
                chooseImageSourceAlertDialog.dismiss();
            }
        });

        chooseImageSourceAlertDialog = builder.create();
    }

    /**
     * An existing file is reused for the camera to overwrite; if creating it fails, the File
     * object is still returned and the error is only printed.
     */
    private File createCustomBackgroundImageFile() {
        File customBackgroundImageFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), CUSTOM_BACKGROUND_IMAGE_NAME);
        if (!customBackgroundImageFile.exists()) {
            try {
                customBackgroundImageFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return customBackgroundImageFile;
    }

    private Bitmap getCustomBackgroundImageAndDeleteFile() {
        // This builds the same path as createCustomBackgroundImageFile.
        String fileName = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/" +CUSTOM_BACKGROUND_IMAGE_NAME;
        Bitmap bitmap = BitmapFactory.decodeFile(fileName);

        ExifInterface ei = null;
        try {
            ei = new ExifInterface(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String orientationString = ei.getAttribute(ExifInterface.TAG_ORIENTATION);
        // A missing orientation tag is treated as ORIENTATION_NORMAL, which maps to no rotation.
        int orientation = orientationString != null ? Integer.parseInt(orientationString) :  ExifInterface.ORIENTATION_NORMAL;

        // Only ROTATE_90, ROTATE_180 and ROTATE_270 produce a rotation; any other tag value, such
        // as a flipped orientation, leaves the angle at 0.
        int rotationAngle = 0;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) rotationAngle = 90;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_180) rotationAngle = 180;
        if (orientation == ExifInterface.ORIENTATION_ROTATE_270) rotationAngle = 270;

        File file = new File(fileName);
        // The file can be deleted here because the bitmap and the orientation are already in
        // memory, and the next capture creates it again.
        file.delete();

        Matrix matrix = new Matrix();
        matrix.postRotate(rotationAngle);

        // Rotating through the matrix swaps the dimensions for quarter turns: a 4000x3000 photo
        // tagged ROTATE_90 becomes 3000x4000, while an angle of 0 keeps the original size and
        // orientation.
        Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        return rotatedBitmap;
    }

    @Override
    public void buttonPositiveClick(DialogInterface dialog) {
        saveChanges();
    }

    @Override
    public void finish() {
        applicationBackground.setIsPreviewMode(false);
        themeManager.setIsPreviewMode(false);
        super.finish();
    }
}
