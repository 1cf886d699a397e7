/*
 * Lists POIs as cell_map_poi_list rows, each with a name and a resized icon loaded through
 * Picasso. The icon first depends on whether family mode is on, taken from the tourset or from a
 * stored preference. After that it depends on the POI's own list icon and on whether it is a user
 * POI. Rows are recycled through a holder kept in the view tag, and the indicator methods that the
 * dialog list adapter interface requires do nothing here.
 */
package de.renmeno.tourset.list.adapters;

import android.content.Context;
import android.content.SharedPreferences;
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
import de.renmeno.tourset.interfaces.BasicDialogListFragmentAdapter;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.FileHelper;

import java.io.File;
import java.util.List;

public class ClusterMapPinsListAdapter extends ArrayAdapter<Poi> implements BasicDialogListFragmentAdapter {

    private LayoutInflater layoutInflater;
    /**
     * Read for the family flag and to resolve POI icon file paths; it must be non-null when a row
     * holds a POI.
     */
    private Tourset currentTourset;

    public ClusterMapPinsListAdapter(Context context, List<Poi> values, Tourset tourset) {
        super(context, 0, values);
        layoutInflater = LayoutInflater.from(context);
        this.currentTourset = tourset;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CellViewHolder holder;
        // Read on every getView, so a changed family preference shows once the rows are redrawn; a
        // missing key counts as false.
        SharedPreferences prefs = getContext().getSharedPreferences("PreferencesFile", Context.MODE_PRIVATE);
        Boolean currentlyFamilySetChoosen = prefs.getBoolean("isFamily", false);
        if (view == null) {
            view = layoutInflater.inflate(R.layout.cell_map_poi_list, parent, false);
            holder = new CellViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CellViewHolder) view.getTag();}
        Poi poi = getItem(position);
        if (poi != null) {
            // Family mode from either source overrides any POI icon with the family pin drawable.
            if (currentTourset.getFamily() || currentlyFamilySetChoosen) {
                Picasso.with(view.getContext())
                        .load(R.drawable.family_icon_poi_favorit_liste)
                        .resizeDimen(R.dimen.cell_poi_list_icon_width, R.dimen.cell_poi_list_icon_height)
                        .into(holder.image);
            } else {
                // The POI's own list icon comes first, then the favourite drawable for user POIs,
                // and otherwise no image.
                if (poi.getListIcon() != null) {
                    File file = new File(FileHelper.getToursetMediaFilePath(currentTourset, poi.getListIcon()));
                    Picasso.with(view.getContext()).load(file).resizeDimen(R.dimen.cell_poi_list_icon_width, R.dimen.cell_poi_list_icon_height).into(holder.image);
                } else {
                    if (poi.isUserPoi())
                        Picasso.with(view.getContext())
                                .load(R.drawable.icon_poi_favorit_liste)
                                .resizeDimen(R.dimen.cell_poi_list_icon_width, R.dimen.cell_poi_list_icon_height)
                                .into(holder.image);
                    else {
                        // Cancelling the pending load and clearing the drawable stops a recycled
                        // row from showing the previous POI's icon or receiving it late.
                        Picasso.with(view.getContext()).cancelRequest(holder.image);
                        holder.image.setImageDrawable(null);
                    }
                }
            }
        }
        holder.name.setText(getItem(position).getItemName());
        return view;
    }

    @Override
    public void showActivityIndicator(View view) {

    }

    @Override
    public void hideActivityIndicator(View view) {

    }

    protected static class CellViewHolder {
        @BindView(R.id.imageView_cell_category_image)
        ImageView image;
        @BindView(R.id.textView_cell_poi_title)
        TextView name;

        public CellViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
