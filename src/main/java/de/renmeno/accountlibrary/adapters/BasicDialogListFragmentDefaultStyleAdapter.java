/*
 * Renders each list item as a row from the basic_dialog_list_item layout, showing the text from
 * the item's getItemName. It also lets the caller show or hide a progress view inside a given row.
 * getView reuses recycled rows by storing the name TextView in a holder set as the row's tag, so
 * inflation and lookup happen only for new rows. The indicator methods look the view up by id in
 * whichever row they are passed, so that row must come from this layout.
 */
package de.renmeno.accountlibrary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.renmeno.accountlibrary.R;
import de.renmeno.accountlibrary.fragments.BasicDialogListFragment;

import java.util.List;

/**
 *
 * The default android adapter used to populate a BasicDialogListFragment.
 *
 */
public class BasicDialogListFragmentDefaultStyleAdapter extends ArrayAdapter<BasicDialogListFragment.BasicDialogListFragmentAdapterItemListener> implements BasicDialogListFragment.BasicDialogListFragmentAdapter
{
    /**
     * Kept to reach the layout inflater service in getView.
     */
    private final Context context;

    public BasicDialogListFragmentDefaultStyleAdapter(Context context, List<BasicDialogListFragment.BasicDialogListFragmentAdapterItemListener> values)
    {
        super(context, R.layout.basic_dialog_list_item, values);
        this.context = context;
    }

    /*
    * (non-Javadoc)
    *
    * @see de.renmeno.accountlibrary.fragments.BasicDialogListFragment.BasicDialogListFragmentAdapter#showActivityIndicator(android.view.View)
    */
    @Override
    public void showActivityIndicator(View cell)
    {
        View activityIndicator = cell.findViewById(R.id.textView_basic_dialog_list_item_progressbar);
        activityIndicator.setVisibility(View.VISIBLE);
    }

    /*
     * (non-Javadoc)
     *
     * @see de.renmeno.accountlibrary.fragments.BasicDialogListFragment.BasicDialogListFragmentAdapter#hideActivityIndicator(android.view.View)
     */
    @Override
    public void hideActivityIndicator(View cell)
    {
        View activityIndicator = cell.findViewById(R.id.textView_basic_dialog_list_item_progressbar);
        // GONE rather than INVISIBLE, so the hidden indicator takes no space in the row.
        activityIndicator.setVisibility(View.GONE);
    }

    /*
    * (non-Javadoc)
    *
    * @see android.widget.ArrayAdapter#getView(int, android.view.View,
    * android.view.ViewGroup)
    */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rootView = convertView;
        CellViewHolder holder;

        // No recycled row is available, so a fresh row is inflated and its holder built once.
        if (rootView == null)
        {
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rootView = inflater.inflate(R.layout.basic_dialog_list_item, parent, false);

            holder = new CellViewHolder();
            holder.name = (TextView) rootView.findViewById(R.id.textView_basic_dialog_list_item_name);
            // Every row this adapter creates carries its holder as tag, which the recycled-row
            // branch casts back without checking.
            rootView.setTag(holder);
        }
        else
        {
            holder = (CellViewHolder) rootView.getTag();
        }

        // Runs for new and recycled rows alike, so a reused row always shows the name for its
        // current position.
        holder.name.setText(getItem(position).getItemName());
        return rootView;
    }

    /** POJO class to hold the information of one list cell */
    private static class CellViewHolder
    {
        public TextView name;
    }
}
