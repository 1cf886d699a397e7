/*
 * Displays one image full screen. The intent carries a content URI string under "imagebitmap" and
 * an optional rotation under "orientation". onCreate reads the orientation first, because
 * getSavedUserImage uses that field when it rotates the loaded bitmap. It then loads, scales and
 * rotates the image and puts it into the bound ImageView.
 */
package de.renmeno.tourset.activities;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.renmeno.tourset.R;
import de.renmeno.tourset.utils.BitmapHelper;

import java.io.ByteArrayOutputStream;

public class FullScreenImage extends Activity {

    private Bitmap fullScreenImageBitmap;
    /**
     * Stays 0 when the intent has no "orientation" extra.
     */
    private int imageOrientation = 0;

    @BindView(R.id.full_screen_user_poi_image)
    ImageView fullScreenImageView;

    @BindView(R.id.full_screen_user_poi_container)
    FrameLayout fullScreenContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_poi_image_full_screen);

        // Binding must follow setContentView so that the annotated views already exist in the
        // layout.
        ButterKnife.bind(this);

        if(getIntent().hasExtra("orientation")) {
            imageOrientation = getIntent().getIntExtra("orientation", 0);
        }
        if(getIntent().hasExtra("imagebitmap")) {
            fullScreenImageBitmap = getSavedUserImage(getIntent().getStringExtra("imagebitmap"));
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Compression quality 100 means no quality loss; the compressed data goes to the stream
            if (fullScreenImageBitmap != null) {
                fullScreenImageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            }
        }


        // With no "imagebitmap" extra, or after a failed load, the bitmap is null and the view
        // shows nothing.
        fullScreenImageView.setImageBitmap(fullScreenImageBitmap);

    }

    public void onCloseButtonClicked(View view){
        finish();
    }

    private Bitmap getSavedUserImage(String imageUri) {

        Bitmap image = null;

        if(imageUri != null) {
            Uri uri = Uri.parse(imageUri);
            try {
                image = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                // Scaling comes before rotation, so the rotation works on the already reduced
                // bitmap.
                image = BitmapHelper.scaleToMaxTextureSize(image);
                image = BitmapHelper.rotateBitmap(image, imageOrientation);

            } catch (final Exception e) {
                Toast.makeText(FullScreenImage.this, "Failed to load", Toast.LENGTH_SHORT).show();
                Log.e("Camera", e.toString());
            }
        }

        return image;
    }
}
