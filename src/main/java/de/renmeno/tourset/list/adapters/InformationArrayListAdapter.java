/*
 * Lists string resource IDs as cell_information_activity rows, and each row shows the text for its
 * ID. Rows are recycled through a holder kept in the view tag.
 */
package de.renmeno.tourset.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontTextView;

public class InformationArrayListAdapter extends ArrayAdapter<Integer> {

    private LayoutInflater inflater;

    /**
     * Each value is a string resource ID; a null element fails when getView unboxes it to an int.
     */
    public InformationArrayListAdapter(Context context, Integer[] values) {
        super(context, 0, values);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        InformationCellViewHolder holder;
        int textId = getItem(position);
        if (view == null) {
            view = inflater.inflate(R.layout.cell_information_activity, parent, false);
            holder = new InformationCellViewHolder();
            holder.textInformation = (CustomFontTextView) view.findViewById(R.id.textView_cell_information_title);
            view.setTag(holder);
        } else {
            holder = (InformationCellViewHolder) view.getTag();
        }
        // The int overload of setText looks the text up as a resource ID instead of showing the
        // number.
        holder.textInformation.setText(textId);
        return view;
    }

    private static class InformationCellViewHolder {
        public CustomFontTextView textInformation;
    }
}
