/*
 * Lists categories as cell_tourset_family_home rows that show only the category name. getView
 * recycles rows through a holder kept in the view tag, and getViewForObject builds a standalone
 * row with no parent. Both fill the row through setDataToHolder.
 */
package de.renmeno.tourset.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.Category;

import java.util.ArrayList;
import java.util.List;

public class HomeFamilyListAdapter extends ArrayAdapter<Category> {
    private LayoutInflater inflater;

    public HomeFamilyListAdapter(Context context, List<Category> categoryList) {
        // Copies the list, so the caller's later changes do not reach the adapter.
        super(context, 0, new ArrayList<>(categoryList));
        inflater = LayoutInflater.from(context);
    }

    public View getViewForObject(Context context, Category category) {
        CellViewHolder holder;
        // Inflated with no parent, so the layout parameters of the row's XML root are not applied.
        View cell = LayoutInflater.from(context).inflate(R.layout.cell_tourset_family_home, null);
        holder = new CellViewHolder(cell);
        this.setDataToHolder(holder, category);
        return cell;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CellViewHolder holder;
        Category category = getItem(position);
        if (view == null) {
            view = inflater.inflate(R.layout.cell_tourset_family_home, parent, false);
            holder = new CellViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CellViewHolder) view.getTag();
        }
        this.setDataToHolder(holder, category);
        return view;
    }

    /**
     * Expects a non-null category, since getName is called on it directly.
     */
    private void setDataToHolder(CellViewHolder holder, Category category) {
        holder.cellTitle.setText(category.getName());
    }

    protected static class CellViewHolder {
        @BindView(R.id.cell_tourset_family_home_title_text_view)
        TextView cellTitle;

        public CellViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }
}
