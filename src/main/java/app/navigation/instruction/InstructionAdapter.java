/*
 * Binds route data to a RecyclerView in one of two modes, chosen by the constructor and kept in
 * viewType. Mode 0 shows turn lanes: items is a List of Lane and extra is a String passed to lane
 * arrows. Mode 1 shows route steps: items is a ConfigBuilder holding the formatters and a
 * milestone list, and extra holds the delegate. In mode 1 every milestone gets a step row, and one
 * close row follows the last of them. Because items and extra are typed Object, each method casts
 * them according to the mode.
 */
package app.navigation.instruction;

import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.ConfigBuilder;
import app.layout.WeightedLayoutParams;
import app.listener.AdapterClickListener;
import app.navigation.format.DistanceFormatter;
import app.navigation.format.RouteUtils;
import app.navigation.holder.CloseViewHolder;
import app.navigation.holder.InstructionViewHolder;
import app.navigation.holder.StepViewHolder;
import app.navigation.lane.LocationCoords;
import app.resources4.LayoutIds;
import app.resources4.ViewIds;
import app.route.Instruction;
import app.route.Lane;
import app.route.Milestone;
import app.ui.scroll.ScrollAdapter;
import appbar.TaggedDelegate;

import com.mapbox.services.android.navigation.ui.v5.instruction.maneuver.ManeuverView;
import com.mapbox.services.android.navigation.ui.v5.instruction.turnlane.TurnLaneView;

import java.util.ArrayList;
import java.util.List;

public final class InstructionAdapter extends ScrollAdapter
{
	/**
	 * Adapter mode (0 lanes, 1 steps); not the per-row view type passed into onCreateViewHolder.
	 */
	public final int viewType;
	public Object items;
	public Object extra;

	/**
	 * Lane mode; extra stays null until assigned, yet onBindViewHolder casts it to String.
	 */
	public InstructionAdapter()
	{
		this.viewType = 0;
		this.items = new ArrayList();
	}

	/**
	 * Step mode; milestones starts empty, so the list shows only the close row until milestones
	 * are added.
	 */
	public InstructionAdapter(RouteUtils routeUtils, DistanceFormatter distanceFormatter, TaggedDelegate delegate)
	{
		this.viewType = 1;
		ConfigBuilder configBuilder = new ConfigBuilder();
		configBuilder.routeUtils = routeUtils;
		configBuilder.distanceFormatter = distanceFormatter;
		configBuilder.milestones = new ArrayList();
		this.items = configBuilder;
		this.extra = delegate;
	}

	@Override
	public final int getItemCount()
	{
		switch(this.viewType)
		{
			case 0:
				return ((List)this.items).size();

			default:
				// The extra row is the trailing close row; for example, 3 milestones give a count
				// of 4.
				return ((List)((ConfigBuilder)this.items).milestones).size() + 1;
		}
	}

	@Override
	public final int getItemViewType(int position)
	{
		switch(this.viewType)
		{
			case 1:
				// Rows 0 to size-1 are steps (type 1) and row size is the close row (type 2); with
				// 3 milestones, position 3 returns 2.
				if(position < ((List)((ConfigBuilder)this.items).milestones).size())
					return 1;
				return 2;

			default:
				return 0;
		}
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(RecyclerView parent, int viewType)
	{
		switch(this.viewType)
		{
			case 0:
			{
				View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.navigation_turn_lane_listitem_layout, parent, false);
				LaneViewHolder viewHolder2 = new LaneViewHolder(view);
				viewHolder2.laneView = (TurnLaneView)view.findViewById(ViewIds.turnLaneView);
				return viewHolder2;
			}

			default:
			{
				RecyclerView.ViewHolder viewHolder;
				// Here viewType is the row type from getItemViewType, not the adapter mode field.
				if(viewType == 2)
				{
					View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.navigation_instruction_list_close_layout, parent, false);
					view.setOnClickListener(new AdapterClickListener(this, 7));
					viewHolder = new CloseViewHolder(view);
					return viewHolder;
				}
				View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.navigation_instruction_viewholder_layout, parent, false);
				StepViewHolder viewHolder2 = new StepViewHolder(view);
				viewHolder2.maneuverView = (ManeuverView)view.findViewById(ViewIds.maneuverView);
				viewHolder2.distanceText = (TextView)view.findViewById(ViewIds.stepDistanceText);
				viewHolder2.primaryText = (TextView)view.findViewById(ViewIds.stepPrimaryText);
				viewHolder2.secondaryText = (TextView)view.findViewById(ViewIds.stepSecondaryText);
				viewHolder2.instructionLayout = view.findViewById(ViewIds.instructionLayoutText);
				// Auto-sizes primary text between 26 and 28 sp in 1 sp steps; the next two calls
				// use 20 to 26 sp and 16 to 20 sp.
				androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(viewHolder2.primaryText, 0x1a, 0x1c, 1, android.util.TypedValue.COMPLEX_UNIT_SP);
				androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(viewHolder2.secondaryText, 0x14, 0x1a, 1, android.util.TypedValue.COMPLEX_UNIT_SP);
				androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(viewHolder2.distanceText, 0x10, 0x14, 1, android.util.TypedValue.COMPLEX_UNIT_SP);
				return viewHolder2;
			}
		}
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
	{
		switch(this.viewType)
		{
			case 0:
			{
				LaneViewHolder viewHolder2 = (LaneViewHolder)viewHolder;
				Lane lane = (Lane)((List)this.items).get(position);
				TurnLaneView laneView = viewHolder2.laneView;
				// Only this mode reads extra as a String; it is handed to appendExtra for combined
				// lanes.
				String str = (String)this.extra;
				LocationCoords arrow = new LocationCoords();
				// The joined lane directions pick the arrow drawable and whether it is mirrored
				StringBuilder sb = new StringBuilder();
				// Directions are joined with no separator, so ["straight","right"] becomes
				// "straightright". That string matches none of the exact checks and falls through
				// to the contains checks.
				for(String str2 : (List<String>)lane.directions)
				{
					sb.append(str2);
				}
				String str2 = sb.toString();
				if(str2.contentEquals("uturn"))
				{
					arrow.drawable = "draw_lane_uturn";
					arrow.mirrored = true;
				}
				else if(str2.contentEquals("straight"))
					arrow.drawable = "draw_lane_straight";
				else if(str2.contentEquals("right"))
					arrow.drawable = "draw_lane_right";
				else if(str2.contentEquals("left"))
				{
					// Left reuses the right-turn drawable with mirrored set; slight left below
					// does the same with slight right.
					arrow.drawable = "draw_lane_right";
					arrow.mirrored = true;
				}
				else if(str2.contentEquals("slight right"))
					arrow.drawable = "draw_lane_slight_right";
				else if(str2.contentEquals("slight left"))
				{
					arrow.drawable = "draw_lane_slight_right";
					arrow.mirrored = true;
				}
				else if(str2.contains("straight") && str2.contains("right"))
					arrow.appendExtra(str);
				else if(str2.contains("straight") && str2.contains("left"))
				{
					arrow.mirrored = true;
					arrow.appendExtra(str);
				}
				laneView.laneArrow = arrow;
				laneView.isValid = lane.valid;
				// invalidate forces the lane view to redraw with the new arrow and validity.
				laneView.invalidate();
				return;
			}

			default:
			{
				// The close row (position == size) has nothing to bind and falls through to
				// return.
				if(position < ((List)((ConfigBuilder)this.items).milestones).size())
				{
					ConfigBuilder configBuilder = (ConfigBuilder)this.items;
					InstructionViewHolder instructionViewHolder = (InstructionViewHolder)viewHolder;
					Milestone milestone = (Milestone)((List)configBuilder.milestones).get(position);
					double distance = milestone.distance;
					SpannableString format = ((DistanceFormatter)configBuilder.distanceFormatter).format(distance);
					// 8 is View.GONE and 0 is View.VISIBLE. The trailing view is hidden only on
					// the last milestone; for example, with 3 milestones, position 2 hides it.
					int visibility = 8;
					if(position != ((List)configBuilder.milestones).size() - 1)
						visibility = 0;
					Instruction instruction1 = milestone.primary;
					String text = instruction1.text;
					StepViewHolder viewHolder2 = (StepViewHolder)instructionViewHolder;
					viewHolder2.primaryText.setText(text);
					Instruction instruction = milestone.secondary;
					boolean secondary = instruction != null;
					if(secondary)
					{
						// Both branches set max lines and secondary visibility, so a recycled
						// holder does not keep the previous row's layout.
						viewHolder2.primaryText.setMaxLines(1);
						viewHolder2.secondaryText.setVisibility(0);
						// Orientation 1 is portrait. The weight changes only there, to 0.65 with a
						// secondary line and 0.5 without, so in landscape it is left as it is.
						if(viewHolder2.itemView.getResources().getConfiguration().orientation == 1)
						{
							View view = viewHolder2.instructionLayout;
							WeightedLayoutParams d2 = (WeightedLayoutParams)view.getLayoutParams();
							d2.weight = 0.65f;
							view.setLayoutParams(d2);
						}
					}
					else
					{
						viewHolder2.primaryText.setMaxLines(2);
						viewHolder2.secondaryText.setVisibility(8);
						if(viewHolder2.itemView.getResources().getConfiguration().orientation == 1)
						{
							View view = viewHolder2.instructionLayout;
							WeightedLayoutParams d2 = (WeightedLayoutParams)view.getLayoutParams();
							d2.weight = 0.5f;
							view.setLayoutParams(d2);
						}
					}
					if(secondary)
					{
						String text2 = instruction.text;
						viewHolder2.secondaryText.setText(text2);
					}
					ManeuverView maneuverView = viewHolder2.maneuverView;
					String modifier = instruction1.modifier;
					maneuverView.setManeuverTypeAndModifier(instruction1.type, modifier);
					Double angle = instruction1.roundaboutAngle;
					// The roundabout angle is applied only when the instruction has one.
					if(angle != null)
					{
						maneuverView.setRoundaboutAngle(angle.floatValue());
					}
					viewHolder2.distanceText.setText(format);
					viewHolder2.itemView.findViewById(ViewIds.view).setVisibility(visibility);
				}
				return;
			}
		}
	}

	@Override
	public final void onViewRecycled(RecyclerView.ViewHolder holder)
	{
		switch(this.viewType)
		{
			case 1:
				// Step rows clear any running animation so it does not carry over to the row's
				// next bind; lane rows need nothing.
				holder.itemView.clearAnimation();
				return;

			default:
				return;
		}
	}
}
