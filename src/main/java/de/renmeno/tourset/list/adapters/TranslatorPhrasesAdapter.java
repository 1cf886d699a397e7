/*
 * Feeds a ListView with translator phrases, each row showing a phrase on the left and its
 * equivalent on the right. Row views are reused through a holder stored in the view tag, and rows
 * alternate between grey and white backgrounds by position.
 */
package de.renmeno.tourset.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.TranslatorPhrase;
import de.renmeno.tourset.utils.ADACToursetsApplication;

import java.util.List;

public class TranslatorPhrasesAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TranslatorPhrase> listElements;

    public TranslatorPhrasesAdapter(Context context, List<TranslatorPhrase> pTranslatorList) {
        // The inflater is taken from the application context, so no reference to the passed
        // context is kept.
        inflater = (LayoutInflater) context.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listElements = pTranslatorList;
    }

    @Override
    public int getCount() {
        return listElements.size();
    }

    @Override
    public TranslatorPhrase getItem(int position) {
        return listElements.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CellViewHolder viewHolder;

        // The three child views are looked up once when a row is inflated; recycled rows reuse
        // them from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.translator_list_item, parent, false);
            viewHolder = new CellViewHolder();
            viewHolder.mTranslatorItemRootLayout = (LinearLayout) convertView.findViewById(R.id.translator_item_root_layout);
            viewHolder.mTranslatorItemLeftText = (TextView) convertView.findViewById(R.id.translator_item_left_text);
            viewHolder.mTranslatorItemRightText = (TextView) convertView.findViewById(R.id.translator_item_right_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CellViewHolder) convertView.getTag();
        }

        // Odd positions are grey and even ones white, so row 0 is white and row 1 grey. The colour
        // is set on every bind because a recycled row keeps its old background.
        if (position % 2 != 0) {
            viewHolder.mTranslatorItemRootLayout.setBackgroundColor(ADACToursetsApplication.getAppContext().getResources().getColor(R.color.medium_grey));
        } else {
            viewHolder.mTranslatorItemRootLayout.setBackgroundColor(ADACToursetsApplication.getAppContext().getResources().getColor(R.color.white));
        }

        viewHolder.mTranslatorItemLeftText.setText(listElements.get(position).getPhrase());
        viewHolder.mTranslatorItemRightText.setText(listElements.get(position).getEquivalent());

        return convertView;
    }

    /**
     * Static, so it holds no reference to the adapter.
     */
    private static class CellViewHolder {
        public LinearLayout mTranslatorItemRootLayout;
        public TextView mTranslatorItemLeftText;
        public TextView mTranslatorItemRightText;
    }
}
