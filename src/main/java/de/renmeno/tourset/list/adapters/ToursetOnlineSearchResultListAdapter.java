/*
 * Feeds a ListView with online search results, one row per result, showing the tourset's preview
 * image, name and size, an optional section header, and either an info button or an arrow
 * depending on whether it is already downloaded. Rows that are neither downloaded nor downloading
 * are checkable: notifyDataSetChanged recomputes that set, and a tap on a checkable row toggles
 * its checkbox images and its membership in the selection. Taps on the info button, or on a
 * downloaded row, are passed to the hosting activity. After every tap the activity's download-all
 * state is set from whether the selection is as large as the checkable set.
 */
package de.renmeno.tourset.list.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.renmeno.tourset.R;
import de.renmeno.tourset.activities.SearchResultsActivity;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.ToursetOnlineSearchResultList;
import de.renmeno.tourset.utils.DisplayHelper;
import de.renmeno.tourset.utils.ToursetList;

import java.util.List;

public class ToursetOnlineSearchResultListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * This is cast from the constructor's Context, so the adapter must be built with an Activity.
     * onClick further needs it to be a SearchResultsActivity that implements View.OnClickListener.
     */
    private Activity context;
    private LayoutInflater inflater;
    private List<ToursetOnlineSearchResultList> toursetOnlineSearchResultLists;
    /**
     * Toursets the user has ticked. It starts empty and is replaced by an empty list in
     * uncheckAll.
     */
    private ToursetList<Tourset> selectedToursets;
    /**
     * Toursets that may be ticked, rebuilt by computeCheckable on each notifyDataSetChanged. It
     * stays empty until the first such call, so no row shows a checkbox before it.
     */
    private ToursetList<Tourset> checkableToursets;

    public ToursetOnlineSearchResultListAdapter(Context context, List<ToursetOnlineSearchResultList> toursets) {
        this.context = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        this.toursetOnlineSearchResultLists = toursets;
        this.selectedToursets = new ToursetList<>();
        this.checkableToursets = new ToursetList<>();
    }

    /**
     * Swaps the backing list only. Row contents and the checkable set follow once
     * notifyDataSetChanged is called.
     */
    public void setToursetOnlineSearchResultLists(List<ToursetOnlineSearchResultList> toursets) {
        this.toursetOnlineSearchResultLists = toursets;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Returning false for every position keeps the ListView from treating rows as selectable or
     * clickable items. Taps instead reach the listeners set on the row's views in getView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return toursetOnlineSearchResultLists.size();
    }

    @Override
    public ToursetOnlineSearchResultList getItem(int position) {
        return toursetOnlineSearchResultLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the tourset id, which hasStableIds promises stays tied to the same item
        // across data changes.
        return toursetOnlineSearchResultLists.get(position).getTourset().getId();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        CellViewHolder cellViewHolder;

        // A recycled cellView brings its holder along under the cell_holder tag key, so views are
        // looked up only when a row is first inflated.
        if (cellView == null) {
            cellView = inflater.inflate(R.layout.cell_search_tourset, parent, false);
            cellViewHolder = new CellViewHolder(cellView);
            cellView.setTag(R.id.cell_holder, cellViewHolder);
        } else {
            cellViewHolder = (CellViewHolder) cellView.getTag(R.id.cell_holder);
        }

        Tourset tourset = getItem(position).getTourset();

        // display tourset preview image
        String previewImage = tourset.getCoverImageSmallFileName();
        // Keeps the part before the first dot and lowercases it, e.g. "Cover_01.PNG" gives
        // "cover_01". A name without a dot makes indexOf return -1, and substring then throws.
        previewImage = previewImage.substring(0, previewImage.indexOf(".")).toLowerCase();
        String density = "mdpi";
        // Screens above 160 dpi get the xhdpi image folder, e.g. 240 dpi picks xhdpi while 160 dpi
        // stays at mdpi. The URL becomes base string + density + "/" + name + ".jpg".
        if (DisplayHelper.getDisplayDensity().densityDpi > 160) {
            density = "xhdpi";
        }
        String itemImageFileName = cellView.getContext().getString(R.string.tourset_preview_image_url)+density+"/"+previewImage+".jpg";
        // The holder is the load callback: success shows the image and hides the progress bar,
        // while failure only hides the progress bar.
        Picasso.with(cellView.getContext()).load(itemImageFileName).into(cellViewHolder.toursetImage, cellViewHolder);

        cellViewHolder.toursetTitle.setText(tourset.getName());

        cellViewHolder.downloadSize.setText(tourset.getDownloadSize() + " MB");

        // Downloaded toursets show the arrow and others show the info button. The info button
        // carries the tourset under its own tag key so onClick can tell it apart from a tap on the
        // whole cell.
        if (tourset.isDownloaded()) {
            cellViewHolder.infoButtonFrame.setVisibility(View.GONE);
            cellViewHolder.cellArrow.setVisibility(View.VISIBLE);
        } else {
            cellViewHolder.infoButtonFrame.setVisibility(View.VISIBLE);
            cellViewHolder.cellArrow.setVisibility(View.GONE);
            cellViewHolder.infoButtonFrame.setOnClickListener(this);
            cellViewHolder.infoButtonFrame.setTag(R.id.cell_search_tourset_info_button, tourset);
        }

        // Both branches set every related visibility because the row view may have been recycled
        // from another tourset.
        if(checkableToursets.contains(tourset)) {
            cellViewHolder.checkboxLayout.setVisibility(View.VISIBLE);

            if(selectedToursets.contains(tourset)) {
                cellViewHolder.checkboxUnchecked.setVisibility(View.INVISIBLE);
                cellViewHolder.checkboxChecked.setVisibility(View.VISIBLE);
            } else {
                cellViewHolder.checkboxUnchecked.setVisibility(View.VISIBLE);
                cellViewHolder.checkboxChecked.setVisibility(View.INVISIBLE);
            }
        } else {
            cellViewHolder.checkboxLayout.setVisibility(View.INVISIBLE);
        }

        // The cell is tagged with its tourset on every bind, so a recycled row always reports the
        // tourset it currently shows.
        cellViewHolder.thisCell.setOnClickListener(this);
        cellViewHolder.thisCell.setTag(R.id.cell_online_search_tourset, tourset);

        // Header text is set only when the header is shown; a hidden header keeps whatever text a
        // recycled view already had.
        if(getItem(position).shouldShowHeader()) {
            cellViewHolder.cellHeader.setVisibility(View.VISIBLE);
            cellViewHolder.cellHeaderText.setText(getItem(position).getHeaderLabel());
        } else {
            cellViewHolder.cellHeader.setVisibility(View.GONE);
        }

        return cellView;
    }

    @Override
    public void onClick(View view) {
        // InfoButton
        if(view.getTag(R.id.cell_search_tourset_info_button) != null) {
            ((View.OnClickListener) context).onClick(view);
        } else if(view.getTag(R.id.cell_online_search_tourset) != null) {
            // This is reached when the view has no info-button tag but carries a tourset under the
            // cell key, i.e. the row's thisCell layout.
            Tourset tourset = (Tourset) view.getTag(R.id.cell_online_search_tourset);

            if(checkableToursets.contains(tourset)) {
                // The checkbox images are found under the tapped cell view and flipped directly,
                // without waiting for getView to redraw the row.
                toggleChecked(
                        (ImageView) view.findViewById(R.id.cell_search_tourset_checkbox_checked),
                        (ImageView) view.findViewById(R.id.cell_search_tourset_checkbox_unchecked)
                );

                // Membership then follows the same flip: a selected tourset is removed and an
                // unselected one is added.
                if(selectedToursets.contains(tourset)) {
                    selectedToursets.remove(tourset);
                } else {
                    selectedToursets.add(tourset);
                }

            } else if (tourset.isDownloaded()){
                ((View.OnClickListener) context).onClick(view);
            }
        }

        // With 3 checkable and 3 selected, download-all is set checked; with 2 selected it is
        // cleared. With nothing checkable and nothing selected both sizes are 0, so it is set
        // checked. This runs after every tap, including info-button taps.
        if(getSelectedToursets().size() == getAllCheckable().size()) {
            ((SearchResultsActivity) context).setDownloadAllChecked(true);
        } else {
            ((SearchResultsActivity) context).setDownloadAllChecked(false);
        }
    }

    /**
     * Flips by the current visibility of the checked image. Visible becomes GONE and unchecked is
     * shown; anything else shows checked and hides unchecked with GONE.
     */
    private void toggleChecked(ImageView checked, ImageView unchecked) {
        if(checked.getVisibility() == View.VISIBLE) {
            checked.setVisibility(View.GONE);
            unchecked.setVisibility(View.VISIBLE);
        } else {
            unchecked.setVisibility(View.GONE);
            checked.setVisibility(View.VISIBLE);
        }
    }

    public ToursetList<Tourset> getSelectedToursets() {
        return selectedToursets;
    }

    public ToursetList<Tourset> getAllCheckable() {
        return checkableToursets;
    }

    /**
     * Marks everything checkable as selected by making the selection field refer to the checkable
     * list object itself. Rows redraw their ticks on the next getView.
     */
    public void checkAll() {
        selectedToursets = checkableToursets;
    }

    /**
     * Starts a fresh empty selection and leaves the checkable set as it is.
     */
    public void uncheckAll() {
        selectedToursets = new ToursetList<>();
    }

    /**
     * A tourset is checkable only when it is neither downloading nor downloaded, so rows still in
     * progress get no checkbox.
     */
    private void computeCheckable() {
        checkableToursets = new ToursetList<>();

        for(ToursetOnlineSearchResultList toursetOSRL : toursetOnlineSearchResultLists) {
            Tourset tourset = toursetOSRL.getTourset();

            if(!tourset.isDownloading() && !tourset.isDownloaded()) {
                checkableToursets.add(tourset);
            }
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The base call notifies the list's observers first, and the checkable set is then rebuilt
        // from the current results.
        super.notifyDataSetChanged();

        computeCheckable();
    }

    /**
     * Holds one row's views and doubles as the Picasso callback for that row's preview image load.
     */
    protected static class CellViewHolder implements Callback {
        @BindView(R.id.imageView_cell_search_tourset_image)
        ImageView toursetImage;

        @BindView(R.id.textView_cell_search_tourset_title)
        TextView toursetTitle;

        @BindView(R.id.textView_cell_search_tourset_download_size_value)
        TextView downloadSize;

        @BindView(R.id.progressBar_cell_search_tourset_image)
        protected ProgressBar imageProgressBar;

        @BindView(R.id.cell_search_tourset_checkbox)
        RelativeLayout checkboxLayout;

        @BindView(R.id.cell_search_tourset_checkbox_checked)
        ImageView checkboxChecked;

        @BindView(R.id.cell_search_tourset_checkbox_unchecked)
        ImageView checkboxUnchecked;

        @BindView(R.id.cell_search_tourset_info_button)
        FrameLayout infoButtonFrame;

        @BindView(R.id.cell_search_tourset_arrow)
        ImageView cellArrow;

        @BindView(R.id.cell_online_search_tourset_header)
        RelativeLayout cellHeader;

        @BindView(R.id.cell_online_search_tourset_header_text)
        TextView cellHeaderText;

        @BindView(R.id.cell_online_search_tourset)
        LinearLayout thisCell;

        public CellViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        public void onSuccess() {
            toursetImage.setVisibility(View.VISIBLE);
            imageProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onError() {
            imageProgressBar.setVisibility(View.GONE);
        }
    }
}
