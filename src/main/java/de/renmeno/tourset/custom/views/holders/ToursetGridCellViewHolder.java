/*
 * Holds the views of one tourset grid cell so an adapter can set the title, cover, download
 * progress, pause/resume, update and delete views without looking them up on every bind; the
 * constructor hands the cell view to ButterKnife, which fills the public fields.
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

public class ToursetGridCellViewHolder extends RecyclerView.ViewHolder{

    @BindView(R.id.textView_tourset_cover_view_title) public CustomFontTextView toursetTitle;
    @BindView(R.id.imageView_tourset_cover_view_cover) public ImageView toursetImage;
    @BindView(R.id.imageView_tourset_pause_resume_shelf) public ImageView toursetPauseResumeImage;
    @BindView(R.id.progressBar_tourset_download_shelf) public ProgressBar progressBarToursetDownload;
    @BindView(R.id.relativeLayout_tourset_download_shelf) public RelativeLayout downloadView;
    @BindView(R.id.imageView_tourset_cover_view_update) public ImageView toursetHasUpdate;
    @BindView(R.id.textView_tourset_cover_view_pause_resume_shelf) public CustomFontTextView toursetDownloadPhase;
    @BindView(R.id.imageView_tourset_delete) public ImageView deleteImage;

    public ToursetGridCellViewHolder(View view)
    {
        super(view);
        // ButterKnife.bind runs the matching _ViewBinding constructor, so the fields are null
        // until this returns, and a missing or mistyped id fails here rather than later in the
        // adapter.
        ButterKnife.bind(this, view);
    }
}
