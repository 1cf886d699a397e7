/*
 * Binds a list of Tourset objects to a RecyclerView and shows each one either as a list row or as
 * a grid cover cell. The choice comes from a static mode field that every instance of the adapter
 * shares. onCreateViewHolder and onBindViewHolder both read that mode, so setLayoutIdentifier must
 * be called before holders are created, and the mode must not change while those holders are still
 * bound. Each bind fills the title, download progress, cover image from local storage, delete icon
 * and download status widgets. The editing flag set through notifyEditingMode decides whether
 * delete icons appear.
 */
package de.renmeno.tourset.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import de.renmeno.tourset.R;
import de.renmeno.tourset.custom.views.holders.ToursetGridCellViewHolder;
import de.renmeno.tourset.custom.views.holders.ToursetListCellViewHolder;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.utils.ADACToursetsApplication;
import de.renmeno.tourset.utils.FileHelper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ToursetRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The code only ever compares the mode against LIST, so any value other than 0 selects the
     * grid layout, not just GRID.
     */
    public static final int LIST = 0;
    public static final int GRID = 1;

    /**
     * Used to resolve strings and to start Picasso loads during binding.
     */
    private Context mContext;
    private List<Tourset> items;
    private boolean isEditing;
    /**
     * Static, so setting it on one adapter changes the layout of every adapter instance created
     * afterwards.
     */
    private static int layoutIdentifier;
    /**
     * Scratch reference that each bind overwrites with the item at the position being bound; it
     * only holds meaning during a single configure call.
     */
    private Tourset currentTourset;

    /**
     * Names of this length or shorter get a leading line break in the grid cell.
     */
    private int LIMIT_OF_CHARACTERS_1ST_LINE = 11;

    public ToursetRecyclerViewAdapter(Context context, List<Tourset> items) {
        this.mContext = context;
        this.items = items;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must trigger a
     * refresh.
     */
    public void setDataset(List<Tourset> items) {
        this.items = items;
    }

    /**
     * Positions outside 0 to size-1, or a null list, are silently ignored. The list is changed in
     * place and nothing is notified, so the row shows the new item only after the caller notifies
     * or the row is rebound.
     */
    public void setItem(Integer position, Tourset item) {
        if (items != null && items.size() > position && position >= 0) {
            items.set(position, item);
        }
    }

    public static void setLayoutIdentifier(int identifier) {
        layoutIdentifier = identifier;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater layoutinflater = LayoutInflater.from(parent.getContext());

        if (layoutIdentifier != LIST) {
            return new ToursetGridCellViewHolder(layoutinflater.inflate(R.layout.tourset_cover_view, parent, false));
        } else {
            return new ToursetListCellViewHolder(layoutinflater.inflate(R.layout.cell_tourset, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast must match the holder class chosen in onCreateViewHolder. If the mode changes
        // while old holders are still attached, this cast fails.
        if (layoutIdentifier != LIST) {
            configureGridHolder((ToursetGridCellViewHolder) holder, position);
        } else {
            configureListHolder((ToursetListCellViewHolder) holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // items must be non-null here, unlike in setItem, which tolerates null.
        return items.size();
    }

    private void configureListHolder(ToursetListCellViewHolder holder, final int position) {
        currentTourset = items.get(position);
        // A null entry returns before touching any view, so a reused holder keeps whatever the
        // previous bind put into it.
        if (currentTourset == null) return;

        // Any fractional part of the progress is dropped by the int cast before it reaches the
        // progress bar.
        holder.progressBarToursetDownload.setProgress((int) currentTourset.getProgress());
        holder.toursetTitle.setText(currentTourset.getName());
        Date toursetlastUsedDate = currentTourset.getLastUsedDate();
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.GERMANY);
        holder.toursetSize.setText(currentTourset.getDownloadSize() + " "
                + mContext.getResources().getString(R.string.main_activity_list_fragment_downloaded_size));

        //Loading cover image
        String imageCoverPath = FileHelper.getToursetCoverImageFilePath(currentTourset);
        File imageCoverFile = new File(imageCoverPath);

        // Picasso loads the file asynchronously. When the file is missing the view becomes
        // INVISIBLE rather than GONE, which keeps its space in the row.
        if (imageCoverFile.exists()) {
            Picasso.with(mContext)
                    .load(imageCoverFile)
                    .into(holder.imageViewCover);
            holder.imageViewCover.setVisibility(View.VISIBLE);
        } else {
            holder.imageViewCover.setVisibility(View.INVISIBLE);
        }

        //Set delete icon according to edditing mode
        if (isEditing) {
            holder.deleteImage.setVisibility(View.VISIBLE);
        } else {
            holder.deleteImage.setVisibility(View.GONE);
        }

        // Visibilities are set explicitly in each branch because holders are reused across
        // positions and would otherwise keep another item's state. Downloading shows a pause icon,
        // stopped shows play, and in queue shows an hourglass; all three hide the size text.
        switch (currentTourset.getDownloadStatus()) {
            case TOURSET_DOWNLOAD_STATUS_DOWNLOADING:
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.toursetPauseResumeImage.setVisibility(View.VISIBLE);
                holder.progressBarToursetDownload.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(R.drawable.pause_button).into(holder.toursetPauseResumeImage);
                holder.toursetSize.setVisibility(View.INVISIBLE);
                holder.toursetHasUpdate.setVisibility(View.GONE);
                break;
            case TOURSET_DOWNLOAD_STATUS_STOPPED:
                holder.downloadView.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(R.drawable.play_button).into(holder.toursetPauseResumeImage);
                holder.toursetPauseResumeImage.setVisibility(View.VISIBLE);
                holder.progressBarToursetDownload.setVisibility(View.VISIBLE);
                holder.toursetSize.setVisibility(View.INVISIBLE);
                holder.toursetHasUpdate.setVisibility(View.GONE);
                break;
            case TOURSET_DOWNLOAD_STATUS_IN_QUEUE:
                holder.downloadView.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(R.drawable.hourglass_icon).into(holder.toursetPauseResumeImage);
                holder.toursetPauseResumeImage.setVisibility(View.VISIBLE);
                holder.progressBarToursetDownload.setVisibility(View.VISIBLE);
                holder.toursetSize.setVisibility(View.INVISIBLE);
                holder.toursetHasUpdate.setVisibility(View.GONE);
                break;
            case TOURSET_DOWNLOAD_STATUS_DOWNLOADED:
                holder.downloadView.setVisibility(View.GONE);
                holder.toursetSize.setVisibility(View.VISIBLE);

                // In the list row the update badge appears only for downloaded toursets that
                // report an update.
                if (currentTourset.getHasUpdate()) {
                    holder.toursetHasUpdate.setVisibility(View.VISIBLE);
                } else {
                    holder.toursetHasUpdate.setVisibility(View.GONE);
                }

                break;
            default:
                holder.downloadView.setVisibility(View.GONE);
                holder.toursetSize.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void configureGridHolder(ToursetGridCellViewHolder holder, final int position) {
        currentTourset = items.get(position);
        // A null entry hides the badge, cover and title so that a reused cell does not show the
        // previous tourset.
        if (currentTourset == null) {
            holder.toursetHasUpdate.setVisibility(View.GONE);
            holder.toursetImage.setVisibility(View.GONE);
            holder.toursetTitle.setVisibility(View.GONE);
            return;
        }

        holder.progressBarToursetDownload.setProgress((int) currentTourset.getProgress());
        String toursetName = currentTourset.getName();

        // For example, "Alps" (4 characters) becomes "\nAlps" and so sits on the second line,
        // while a 12-character name is left unchanged.
        if (currentTourset.getName().length() <= LIMIT_OF_CHARACTERS_1ST_LINE) {
            toursetName = "\n" + currentTourset.getName();
        }

        holder.toursetTitle.setText(toursetName);
        holder.toursetTitle.setVisibility(View.VISIBLE);

        String imageCoverPath = FileHelper.getToursetCoverImageFilePath(currentTourset);
        File imageCoverFile = new File(imageCoverPath);

        if (imageCoverFile.exists()) {
            Picasso.with(mContext)
                    .load(imageCoverFile)
                    .into(holder.toursetImage);

            holder.toursetImage.setVisibility(View.VISIBLE);
        } else {
            holder.toursetImage.setVisibility(View.INVISIBLE);
        }

        if (isEditing) {
            holder.deleteImage.setVisibility(View.VISIBLE);
        } else {
            holder.deleteImage.setVisibility(View.GONE);
        }

        // Both views are reset to GONE before the switch, so only the branch that explicitly shows
        // them makes them visible.
        holder.toursetHasUpdate.setVisibility(View.GONE);
        holder.toursetDownloadPhase.setVisibility(View.GONE);

        switch (currentTourset.getDownloadStatus()) {
            case TOURSET_DOWNLOAD_STATUS_DOWNLOADING:
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.toursetPauseResumeImage.setVisibility(View.VISIBLE);
                holder.progressBarToursetDownload.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(R.drawable.pause_button).into(holder.toursetPauseResumeImage);
                // A null phase, or a phase not listed below, leaves the phase text hidden while
                // the pause icon and progress bar still show.
                if (currentTourset.getDownloadPhase() != null) {
                    switch (currentTourset.getDownloadPhase()) {
                        // The cover image, database link and database phases all share one
                        // "loading tourset" label. The phase labels are read through the
                        // application context, not through mContext.
                        case DOWNLOAD_PHASE_COVER_IMAGE:
                        case DOWNLOAD_PHASE_DATABASE_LINK:
                        case DOWNLOAD_PHASE_DATABASE:
                            holder.toursetDownloadPhase.setText(ADACToursetsApplication.getAppContext().getString(R.string.main_activity_shelf_fragment_loding_tourset));
                            holder.toursetDownloadPhase.setVisibility(View.VISIBLE);
                            break;

                        case DOWNLOAD_PHASE_MEDIA:
                           holder.toursetDownloadPhase.setText(ADACToursetsApplication.getAppContext().getString(R.string.main_activity_shelf_fragment_loding_medias));
                            holder.toursetDownloadPhase.setVisibility(View.VISIBLE);
                            break;

                        case DOWNLOAD_PHASE_MAP_INFO:
                        case DOWNLOAD_PHASE_MAP:
                            holder.toursetDownloadPhase.setText(ADACToursetsApplication.getAppContext().getString(R.string.main_activity_shelf_fragment_loding_map));
                            holder.toursetDownloadPhase.setVisibility(View.VISIBLE);
                            break;

                        case DOWNLOAD_PHASE_COMMENT_DATABASE:
                            holder.toursetDownloadPhase.setText(ADACToursetsApplication.getAppContext().getString(R.string.main_activity_shelf_fragment_loding_comments));
                            holder.toursetDownloadPhase.setVisibility(View.VISIBLE);
                            break;

                        default:
                            break;
                    }
                }
                break;
            case TOURSET_DOWNLOAD_STATUS_STOPPED:
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.toursetPauseResumeImage.setVisibility(View.VISIBLE);
                holder.progressBarToursetDownload.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(R.drawable.play_button).into(holder.toursetPauseResumeImage);
                // A stopped download shows a play icon together with the resume label in the phase
                // text.
                holder.toursetDownloadPhase.setText(ADACToursetsApplication.getAppContext().getString(R.string.main_activity_shelf_fragment_resume));
                holder.toursetDownloadPhase.setVisibility(View.VISIBLE);
                break;
            case TOURSET_DOWNLOAD_STATUS_IN_QUEUE:
                holder.downloadView.setVisibility(View.VISIBLE);
                holder.toursetPauseResumeImage.setVisibility(View.VISIBLE);
                holder.progressBarToursetDownload.setVisibility(View.VISIBLE);
                Picasso.with(mContext).load(R.drawable.hourglass_icon).into(holder.toursetPauseResumeImage);
                break;
            case TOURSET_DOWNLOAD_STATUS_DOWNLOADED:
                // The badge was reset to GONE above, so it appears only when the tourset is
                // downloaded and has an update.
                if (currentTourset.getHasUpdate()) {
                    holder.toursetHasUpdate.setVisibility(View.VISIBLE);
                }
                holder.downloadView.setVisibility(View.GONE);
                break;
            default:
                holder.downloadView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Stores the flag and rebinds every row so that each delete icon's visibility follows the new
     * mode.
     */
    public void notifyEditingMode(boolean editing) {
        isEditing = editing;
        notifyDataSetChanged();
    }
}
