/*
 * Lists categories as cell_tourset_home rows that show the category name and an icon picked by
 * keywords in that name. getView recycles rows through a holder kept in the view tag, and
 * getViewForObject builds a standalone row with no parent. Both fill the row through
 * setDataToHolder.
 */
package de.renmeno.tourset.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.Category;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends ArrayAdapter<Category> {
    private LayoutInflater inflater;

    public HomeListAdapter(Context context, List<Category> categoryList) {
        // Copies the list, so the caller's later changes do not reach the adapter.
        super(context, 0, new ArrayList<>(categoryList));
        inflater = LayoutInflater.from(context);
    }

    public View getViewForObject(Context context, Category category) {
        CellViewHolder holder;
        // Inflated with no parent, so the layout parameters of the row's XML root are not applied.
        View cell = LayoutInflater.from(context).inflate(R.layout.cell_tourset_home, null);
        holder = new CellViewHolder(cell);
        this.setDataToHolder(holder, category);
        return cell;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CellViewHolder holder;
        Category category = getItem(position);
        if (view == null) {
            view = inflater.inflate(R.layout.cell_tourset_home, parent, false);
            holder = new CellViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CellViewHolder) view.getTag();
        }
        this.setDataToHolder(holder, category);
        return view;
    }

    private void setDataToHolder(CellViewHolder holder, Category category) {
        holder.cellTitle.setText(category.getName());
        // The tests run in order and the first match wins, case-sensitively; for example, a name
        // containing both Favoriten and Version gets the Favoriten icon.
        int resourceId;
        // Must be non-null, because it is read for the title and for each keyword test.
        String categoryName = category.getName();

        // Pick the icon from keywords in the category name
        if (categoryName.contains("Vorteile")) {
            resourceId = R.drawable.vorteile;
        } else if (categoryName.contains("Unbedingt")) {
            resourceId = R.drawable.ic_unbedingt_ansehen_gelb;
        } else if (categoryName.contains("Reiseland")) {
            resourceId = R.drawable.ic_wichtiges_reiseland_gelb;
        } else if (categoryName.contains("Favoriten")) {
            resourceId = R.drawable.ic_favoriten_gelb;
        } else if (categoryName.contains("Wörterbuch")) {
            resourceId = R.drawable.ic_woerterbuch_gelb;
        } else if (categoryName.contains("Produkte")) {
            resourceId = R.drawable.ic_adac_produkte_gelb;
        } else if (categoryName.contains("Mobil") || categoryName.contains("OEPNV")) {
            // Either of the two keywords selects this same icon.
            resourceId = R.drawable.ic_mobil_vor_ort_gelb;
        } else if (categoryName.contains("Reiseregion")) {
            resourceId = R.drawable.ic_reiseregion_gelb;
        } else if (categoryName.contains("Version")) {
            resourceId = R.drawable.ic_tourset_version_gelb;
        } else if (categoryName.contains("Nähe")) {
            resourceId = R.drawable.ic_in_ihrer_naehe_gelb;
        } else {
            // The fallback shares the Unbedingt icon, so a name that matches no keyword looks like
            // an Unbedingt category.
            resourceId = R.drawable.ic_unbedingt_ansehen_gelb;
        }

        // Set on every bind, so a recycled row always gets the icon for its current name.
        holder.cellImage.setImageDrawable(getContext().getResources().getDrawable(resourceId));
    }

    protected static class CellViewHolder {

        @BindView(R.id.cell_tourset_home_icon)
        ImageView cellImage;
        @BindView(R.id.cell_tourset_home_title_text_view)
        TextView cellTitle;

        public CellViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
