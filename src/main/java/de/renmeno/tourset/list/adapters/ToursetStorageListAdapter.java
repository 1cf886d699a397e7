/*
 * Supplies rows for a ListView of stored toursets, showing each with a remotely loaded preview
 * image, its name and its download size. getView reuses row views through a holder kept in the
 * view tag, builds the preview URL from the tourset's map image file name and the screen density,
 * and hands that URL to Picasso.
 */
package de.renmeno.tourset.list.adapters;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.DisplayHelper;

import java.util.List;

/**
 * Simple ListView adapter to provide tourset object data to given List view
 */
public class ToursetStorageListAdapter extends ArrayAdapter<Tourset> {

    private LayoutInflater inflater;
    private Context context;
    private List<Tourset> toursets;

    public ToursetStorageListAdapter(Context context, List<Tourset> objects) {
        // Resource id 0 is passed because getView inflates its own layout and never uses
        // ArrayAdapter's default view.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.toursets = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellViewHolder viewHolder;
        // A fresh row is inflated and its holder is stored as the tag; a recycled row gets its
        // holder back from the tag, so the views are looked up only once per row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cell_tourset_cache, parent, false);
            viewHolder = new CellViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CellViewHolder) convertView.getTag();
        }

        String mapImage = toursets.get(position).getMapImageFileName();
        // The map name is the part before the first underscore, lowercased; for example
        // "Alps_map.png" gives "alps". A name without an underscore makes indexOf return -1, and
        // substring then throws.
        String mapName = mapImage.substring(0, mapImage.indexOf("_")).toLowerCase();
        String imagePath = null;

        DisplayMetrics displayMetrics = DisplayHelper.getDisplayDensity();
        // Densities up to DENSITY_MEDIUM (160 dpi) use the "mdpi" folder, and any higher density
        // uses "xhdpi".
        if (displayMetrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            imagePath = "mdpi";
        } else {
            imagePath = "xhdpi";
        }

        // For "alps" on a 320 dpi screen this yields the base URL string followed by
        // "xhdpi/small_alps_titel.jpg".
        String image_path = context.getString(R.string.tourset_preview_image_url) + imagePath + "/small_" + mapName + "_titel.jpg";
        Picasso.with(context)
                .load(image_path)
                .into(viewHolder.toursetImage);

        viewHolder.toursetTitle.setText(toursets.get(position).getName());
        // The download size is shown with a fixed " MB" suffix.
        viewHolder.toursetCacheSize.setText(toursets.get(position).getDownloadSize() + " MB");

        return convertView;
    }

    /**
     * Butter Knife fills the annotated fields when bind runs, so they must stay non-private.
     */
    protected class CellViewHolder {
        @BindView(R.id.imageView_cell_tourset_cover)
        ImageView toursetImage;
        @BindView(R.id.textView_cell_tourset_title)
        TextView toursetTitle;
        @BindView(R.id.textView_cell_tourset_cache_size)
        TextView toursetCacheSize;

        CellViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
