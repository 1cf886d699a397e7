/*
 * Connects the five view fields of a comment cell holder to the views with matching ids inside a
 * given row view, and lets them be released again. The constructor looks up each view as its
 * required type. unbind nulls the holder's fields and forgets the holder, so it may run only once.
 */
package de.renmeno.tourset.list.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontTextView;

public class ShowCommentsArrayAdapter$CellViewHolder_ViewBinding implements Unbinder {
  private ShowCommentsArrayAdapter.CellViewHolder target;

  public ShowCommentsArrayAdapter$CellViewHolder_ViewBinding(
      ShowCommentsArrayAdapter.CellViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has another type, and the
    // quoted field name goes into that error message.
    target.imageViewExpand = Utils.findRequiredViewAsType(source, R.id.cell_show_comments_imageView_arrow, "field 'imageViewExpand'", ImageView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.cell_show_comments_rating_bar, "field 'ratingBar'", RatingBar.class);
    target.textViewNickname = Utils.findRequiredViewAsType(source, R.id.cell_show_comments_textView_nickname, "field 'textViewNickname'", CustomFontTextView.class);
    target.textViewCommentSmall = Utils.findRequiredViewAsType(source, R.id.cell_show_comments_textView_comment, "field 'textViewCommentSmall'", CustomFontTextView.class);
    target.textViewDate = Utils.findRequiredViewAsType(source, R.id.cell_show_comments_textView_date, "field 'textViewDate'", CustomFontTextView.class);
  }

  @Override
  public void unbind() {
    ShowCommentsArrayAdapter.CellViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageViewExpand = null;
    target.ratingBar = null;
    target.textViewNickname = null;
    target.textViewCommentSmall = null;
    target.textViewDate = null;
  }
}
