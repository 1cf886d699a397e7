/*
 * Holds a row's turn-lane view for the adapter's lane mode.
 */
package app.navigation.instruction;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mapbox.services.android.navigation.ui.v5.instruction.turnlane.TurnLaneView;

public final class LaneViewHolder extends RecyclerView.ViewHolder
{
	/**
	 * Null until the adapter assigns it right after construction.
	 */
	public TurnLaneView laneView;

	public LaneViewHolder(View view)
	{
		super(view);
	}
}
