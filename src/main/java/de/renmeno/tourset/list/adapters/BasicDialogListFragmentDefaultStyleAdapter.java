/*
 * Shows dialog list items as rows of the basic_dialog_list_item layout, and each row's name text
 * comes from the item's getItemName. getView inflates a row only when no recycled view is given,
 * and it caches the row's name view in a holder stored as the view tag. The two indicator methods
 * toggle the row's progress view for callers that hold that row.
 */
package de.renmeno.tourset.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.interfaces.BasicDialogListFragmentAdapter;
import de.renmeno.tourset.interfaces.BasicDialogListFragmentAdapterItem;

import java.util.List;

public class BasicDialogListFragmentDefaultStyleAdapter extends ArrayAdapter<BasicDialogListFragmentAdapterItem> implements BasicDialogListFragmentAdapter{
    /**
     * Kept for the inflater service that getView needs when it builds a new row.
     */
    private final Context context;

    public BasicDialogListFragmentDefaultStyleAdapter(Context context, List<BasicDialogListFragmentAdapterItem> values) {
        super(context, R.layout.basic_dialog_list_item, values);
        this.context = context;
    }
    @Override
    public void showActivityIndicator(View view) {
        // Expects a row inflated from this adapter's layout; on any other view findViewById
        // returns null and setVisibility throws.
        View progressView = view.findViewById(R.id.textView_basic_dialog_list_item_progressbar);
        progressView.setVisibility(View.VISIBLE);
    }
    @Override
    public void hideActivityIndicator(View view) {
        View progressView = view.findViewById(R.id.textView_basic_dialog_list_item_progressbar);
        // GONE rather than INVISIBLE, so the hidden progress view takes no layout space.
        progressView.setVisibility(View.GONE);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CellViewHolder holder;
        if(view == null)
        {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.basic_dialog_list_item, parent, false);
            holder = new CellViewHolder();
            holder.name = (TextView) view.findViewById(R.id.textView_basic_dialog_list_item_name);
            view.setTag(holder);
        }
        else
        {
            // A recycled view already carries its holder, so the name view is not looked up again.
            holder = (CellViewHolder) view.getTag();
        }
        holder.name.setText(getItem(position).getItemName());
        return view;
    }
    private static class CellViewHolder {
        public TextView name;
    }
}
