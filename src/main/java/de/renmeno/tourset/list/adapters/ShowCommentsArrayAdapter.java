package de.renmeno.tourset.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontTextView;
import de.renmeno.tourset.models.Rating;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Adapter construction for displaying the comments to a tourset.
 * It extends the RecyclerView.Adapter.
 */
public class ShowCommentsArrayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * the adapter's context
     */
    private Context context;
    /**
     * array list of ratings
     */
    private List<Rating> ratingList;
    /**
     * current rating which is displayed in this adapter
     */
    private Rating currentRating;

    /**
     * Constructor
     *
     * @param context the adapter's context
     * @param ratingList array list of ratings (to be displayed in this adapter)
     */
    public ShowCommentsArrayAdapter(Context context, List<Rating> ratingList)
    {
        // The list is kept by reference, not copied, so later changes to it appear only after the
        // usual RecyclerView notify calls.
        this.context = context;
        this.ratingList = ratingList;
    }

    /**
     * Creation of a ViewHolder for a row in the RecyclerView.
     * Used layout is cell_show_comments.xml
     *
     * @param parent the parent ViewGroup
     * @param viewType the view type
     * @return the generated ViewHolder instance
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // applies the row's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_show_comments, parent, false);
        return new CellViewHolder(view);
    }

    /**
     * Binds a ViewHolder to a row from the RecyclerView.
     *
     * @param holder the ViewHolder instance to be bound to the current row
     * @param position the current row position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        // This field is overwritten on every bind, so it only holds the most recently bound
        // rating, not the one of any particular row.
        currentRating = ratingList.get(position);
        // Null entries are tolerated. Such a row is not rebound and keeps what its recycled holder
        // last showed.
        if (currentRating != null)
        {
            CellViewHolder cellHolder = (CellViewHolder) holder;
            // INVISIBLE rather than GONE keeps the arrow's space, so the row layout does not
            // shift.
            cellHolder.imageViewExpand.setVisibility(View.INVISIBLE);
            // set stars from rating
            cellHolder.ratingBar.setRating(currentRating.getStars());
            // set nick name
            cellHolder.textViewNickname.setText(currentRating.getUserId());
            // set user comment
            cellHolder.textViewCommentSmall.setText(currentRating.getRatingText());
            // build date string (format: dd.mm.yyyy HH:mm)
            DateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            // The timestamp is in milliseconds since the epoch and is shown in the device's
            // default time zone. In the pattern, MM is the month, mm the minute and HH a 24-hour
            // clock.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(currentRating.getTimeStamp());
            // The text is the localized prefix, one space, then the formatted date.
            cellHolder.textViewDate.setText(context.getString(R.string.activity_show_comments_at) + " " + dateFormat.format(cal.getTime()));
        }
    }

    /**
     * Gets number of items to be displayed, i.e. the size of the array list of ratings.
     *
     * @return number of items (ratings) to be displayed
     */
    @Override
    public int getItemCount()
    {
        // A null list passed to the constructor would throw here.
        return ratingList.size();
    }

    /**
     * Static class which lists all Butterknife bindings for the cell_show_comments.xml layout
     */
    public static class CellViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.cell_show_comments_imageView_arrow)
        ImageView imageViewExpand;
        @BindView(R.id.cell_show_comments_rating_bar)
        RatingBar ratingBar;
        @BindView(R.id.cell_show_comments_textView_nickname)
        CustomFontTextView textViewNickname;
        @BindView(R.id.cell_show_comments_textView_comment)
        CustomFontTextView textViewCommentSmall;
        @BindView(R.id.cell_show_comments_textView_date)
        CustomFontTextView textViewDate;

        /**
         * Constructor.
         * Binds and initializes the @BindView annotated ui components.
         *
         * @param itemView the view instance to be used for binding the ui components
         */
        public CellViewHolder(View itemView)
        {
            super(itemView);
            // Must run after super and before any bind, since onBindViewHolder reads the bound
            // fields.
            ButterKnife.bind(this, itemView);
        }
    }
}
