/*
 * Shows at most four toursets from a dataset in a list, each with its name, cover image and update
 * flag, and forwards image taps to the owning fragment. getView loads the cover from a local file
 * when one exists and otherwise builds a preview URL from the cover file name and screen density.
 * The dataset is set later through setDataset, and until then the adapter reports no rows.
 */
package de.renmeno.tourset.list.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.DisplayHelper;
import de.renmeno.tourset.utils.FileHelper;

import java.io.File;
import java.util.ArrayList;

public class ToursetRecentListAdapter extends BaseAdapter implements View.OnClickListener {
    private Activity context;
    private LayoutInflater inflater;
    private ArrayList<Tourset> toursets;
    private Fragment parent;

    /**
     * Takes the context from the fragment, so the fragment must already be attached to an activity
     * when the adapter is created.
     */
    public ToursetRecentListAdapter(Fragment parent) {
        this.context = parent.getActivity();
        this.inflater = LayoutInflater.from(context);

        this.parent = parent;
    }

    /**
     * Replaces the list reference without notifying the view, so row count and contents change
     * only when the list is next redrawn or notified.
     */
    public void setDataset(ArrayList<Tourset> toursets) {
        this.toursets = toursets;
    }

    @Override
    public int getCount() {
        // Caps the row count at four, e.g. 7 toursets give 4 rows and 3 give 3. A null dataset
        // gives 0, which keeps getItem from being called on it.
        if(toursets != null) {
            if (toursets.size() > 4) {
                return 4;
            } else {
                return toursets.size();
            }
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return toursets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return toursets.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tourset tourset = (Tourset) getItem(position);

        CellViewHolder cellViewHolder;
        View cellView;

        // A recycled convertView brings its holder under the cell_holder tag key, which avoids
        // repeated view lookups.
        if (convertView == null) {
            cellView = inflater.inflate(R.layout.cell_tourset_recent, parent, false);
            cellViewHolder = new CellViewHolder(cellView);
            cellView.setTag(R.id.cell_holder, cellViewHolder);
        } else {
            cellView = convertView;
            cellViewHolder = (CellViewHolder) cellView.getTag(R.id.cell_holder);
        }

        cellViewHolder.toursetTitle.setText(tourset.getName());

        String imageFilePath = FileHelper.getToursetCoverImageFilePath(tourset);
        File image = new File(imageFilePath);

        // A cover file already on the device is used first. Otherwise the remote preview is
        // loaded: the name is cut at its first dot and lowercased, and the folder is xhdpi above
        // 160 dpi, else mdpi.
        if(image.exists()) {
            Picasso.with(cellView.getContext()).load(image).into(cellViewHolder.toursetImage);
        } else {
            String previewImage = tourset.getCoverImageSmallFileName();
            previewImage = previewImage.substring(0, previewImage.indexOf(".")).toLowerCase();
            String density = "mdpi";
            if (DisplayHelper.getDisplayDensity().densityDpi > 160) {
                density = "xhdpi";
            }

            String itemImageFileName = cellView.getContext().getString(R.string.tourset_preview_image_url)+density+"/"+previewImage+".jpg";
            // Passing the holder as callback changes no views, since its onSuccess and onError are
            // empty.
            Picasso.with(cellView.getContext()).load(itemImageFileName).into(cellViewHolder.toursetImage, cellViewHolder);
        }


        if(tourset.getHasUpdate()) {
            cellViewHolder.updateFlag.setVisibility(View.VISIBLE);
        } else {
            cellViewHolder.updateFlag.setVisibility(View.GONE);
        }

        // The image view carries its tourset as its plain tag. onClick passes this same view on,
        // so the receiver can read the tourset from it.
        cellViewHolder.toursetImage.setTag(tourset);
        cellViewHolder.toursetImage.setOnClickListener(this);

        return cellView;
    }

    /**
     * Relays the tapped view to the parent fragment, which must implement View.OnClickListener or
     * the cast throws.
     */
    @Override
    public void onClick(View view) {
        ((View.OnClickListener) parent).onClick(view);
    }

    protected static class CellViewHolder implements Callback {
        @BindView(R.id.tourset_recent_image)
        ImageView toursetImage;

        @BindView(R.id.tourset_recent_image_update)
        ImageView updateFlag;

        @BindView(R.id.tourset_recent_title)
        TextView toursetTitle;

        @BindView(R.id.tourset_recent_cell)
        LinearLayout thisCell;

        public CellViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void onSuccess() {

        }

        @Override
        public void onError() {

        }
    }
}
