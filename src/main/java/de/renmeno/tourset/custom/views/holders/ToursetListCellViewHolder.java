/*
 * Holds the views of one tourset list row: title, size text, cover, download progress with
 * pause/resume, update marker and delete icon. Unlike the grid cell holder it has a size field and
 * no download phase text, and its download views use list-specific ids.
 */
package de.renmeno.tourset.custom.views.holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontTextView;

public class ToursetListCellViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.textView_cell_tourset_title) public CustomFontTextView toursetTitle;
    @BindView(R.id.textView_cell_tourset_size) public CustomFontTextView toursetSize;
    @BindView(R.id.imageView_cell_tourset_cover) public ImageView imageViewCover;
    @BindView(R.id.imageView_tourset_pause_resume_list) public ImageView toursetPauseResumeImage;
    @BindView(R.id.progressBar_tourset_download_list) public ProgressBar progressBarToursetDownload;
    @BindView(R.id.relativeLayout_tourset_download_list) public RelativeLayout downloadView;
    @BindView(R.id.imageView_cell_tourset_cover_update) public ImageView toursetHasUpdate;
    @BindView(R.id.imageView_tourset_delete) public ImageView deleteImage;

    public ToursetListCellViewHolder(View view)
    {
        super(view);
        // Binding runs once per holder at construction; the adapter reads the public fields only
        // afterwards.
        ButterKnife.bind(this, view);
    }
}
