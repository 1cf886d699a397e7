/*
 * Lists categories as cell_category_list rows that show a title, an optional icon and, for POI
 * list categories, a count of their POIs. getView recycles rows through a holder kept in the view
 * tag, and getViewForObject builds a standalone row; both hand the filling to setDataToHolder.
 * That method reads the current tourset for the family flag, the icon file paths and the POI count
 * query, so the tourset must be non-null whenever a category is bound.
 */
package de.renmeno.tourset.list.adapters;

import android.content.Context;
import android.graphics.Typeface;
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
import de.renmeno.tourset.database.PoiDAO;
import de.renmeno.tourset.enums.CategoryType;
import de.renmeno.tourset.models.Category;
import de.renmeno.tourset.models.Media;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CategoryArrayListAdapter extends ArrayAdapter<Category> {

    private LayoutInflater inflater;
    /**
     * Must be non-null, because setDataToHolder reads it for every non-null category.
     */
    private Tourset currentTourset;
    private final boolean shouldShowIcon;
    /**
     * When false, the count view stays hidden even for POI list categories.
     */
    private final boolean isShouldShowCounter;

    public CategoryArrayListAdapter(Context context, List<Category> categoryList, boolean showIcon, boolean showCounter, Tourset currentTourset) {
        // The list is copied, so later changes to the caller's list do not reach the adapter, and
        // add or remove calls on the adapter do not change the caller's list.
        super(context, 0, new ArrayList<>(categoryList));
        inflater = LayoutInflater.from(context);
        this.shouldShowIcon = showIcon;
        this.isShouldShowCounter = showCounter;
        this.currentTourset = currentTourset;
    }

    /**
     * Builds a fresh row with no parent, for use outside the list; no recycling and no tag are
     * involved.
     */
    public View getViewForObject(Context context, Category category) {
        CellViewHolder holder;
        View cell = LayoutInflater.from(context).inflate(R.layout.cell_category_list, null);
        holder = new CellViewHolder(cell);
        // This visibility lasts only when category is null; otherwise setDataToHolder sets it
        // again in every branch.
        if (shouldShowIcon)
            holder.categoryImage.setVisibility(View.VISIBLE);
        else
            holder.categoryImage.setVisibility(View.GONE);
        this.setDataToHolder(holder, category);
        return cell;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CellViewHolder holder;
        Category category = getItem(position);
        if (view == null) {
            view = inflater.inflate(R.layout.cell_category_list, parent, false);
            holder = new CellViewHolder(view);
            view.setTag(holder);
        } else
            holder = (CellViewHolder) view.getTag();
        this.setDataToHolder(holder, category);
        return view;
    }

    private void setDataToHolder(CellViewHolder holder, Category category) {
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/ComicSans.ttf");
        if (category != null && holder != null) {
            // Only family toursets get the asset font on the title.
            if (currentTourset.getFamily()) {
                holder.categoryTitle.setTypeface(font);
            }

            holder.categoryTitle.setText(category.getName());
            Media iconMedia = category.getListIconMedia();

            // The all_pois category always shows the bundled drawable, ahead of any icon media it
            // may carry.
            if(category.getInternalName().equals("all_pois")){
                Picasso.with(getContext()).load(R.drawable.category_all_poi_icon).into(holder.categoryImage);
                holder.categoryImage.setVisibility(View.VISIBLE);
            } else if (iconMedia != null) {
                // Loads the icon from the file path that FileHelper builds for this tourset and
                // media; a category with no icon media gets its image view hidden.
                String filePath = FileHelper.getToursetMediaFilePath(currentTourset, iconMedia);
                Picasso.with(getContext()).load(new File(filePath)).into(holder.categoryImage);
                holder.categoryImage.setVisibility(View.VISIBLE);
            } else {
                holder.categoryImage.setVisibility(View.GONE);
            }
            if(category.getDescription().equals(CategoryType.POI_LIST) && isShouldShowCounter){
                // The count is queried on each bind; for example, a POI list category with 12 POIs
                // shows "(12)".
                PoiDAO poiDAO = new PoiDAO(currentTourset);
                int count= poiDAO.getPoiCountForCategory(category);
                holder.nextCategoryItemsCount.setText("(" + count+ ")");
                holder.nextCategoryItemsCount.setVisibility(View.VISIBLE);
            }else {
                holder.nextCategoryItemsCount.setVisibility(View.GONE);
            }
        }
    }

    protected static class CellViewHolder {
        @BindView(R.id.imageView_cell_category_image)
        ImageView categoryImage;
        @BindView(R.id.textView_cell_category_title)
        TextView categoryTitle;
        @BindView(R.id.textView_cell_category_count)
        TextView nextCategoryItemsCount;

        public CellViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
