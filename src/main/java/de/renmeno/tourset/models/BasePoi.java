/*
 * Represents a named point of interest with coordinates and a stored distance, and offers its name
 * as both list label and filter text. distanceTo computes the distance between two points with
 * Location.distanceBetween. The distance field is only stored here and never computed, so callers
 * must set it before sorting with OrderByDistance. OrderByName sorts by name with one German
 * collator shared by all instances.
 */
package de.renmeno.tourset.models;

import android.location.Location;

import de.renmeno.tourset.interfaces.BasicDialogListFragmentAdapterItem;
import de.renmeno.tourset.interfaces.FilterManagerItem;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class BasePoi implements Serializable, BasicDialogListFragmentAdapterItem,
		FilterManagerItem
{
	private int id;
	private String name;
	private double longitude;
	private double latitude;
	/**
	 * Stays 0 until setDistanceToCurrentLocationInMeters is called, so objects that were never set
	 * tie in OrderByDistance.
	 */
	private float distanceToCurrentLocationInMeters;

	public BasePoi(int id, String name, double latitude, double longitude)
	{
		super();
		this.id = id;
		this.name = name;
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public double getLongitude()
	{
		return longitude;
	}

	/**
	 * The float argument is widened into the double field, so it carries only float precision,
	 * unlike values passed through the constructor.
	 */
	public void setLongitude(float longitude)
	{
		this.longitude = longitude;
	}

	public double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(float latitude)
	{
		this.latitude = latitude;
	}

	@Override
	public String getFilterString()
	{
		return getName();
	}

	@Override
	public String getItemName()
	{
		return getName();
	}

	/**
	 * Location.distanceBetween writes the distance in meters to results[0] and bearings to the
	 * later slots; only the distance is returned.
	 */
	public float distanceTo(BasePoi otherPoi)
	{
		float[] results = new float[3];
		Location.distanceBetween(this.getLatitude(), this.getLongitude(), otherPoi.getLatitude(), otherPoi.getLongitude(), results);
		return results[0];
	}
	
	public float getDistanceToCurrentLocationInMeters()
	{
		return distanceToCurrentLocationInMeters;
	}

	public void setDistanceToCurrentLocationInMeters(float distanceToCurrentLocationInMeters)
	{
		this.distanceToCurrentLocationInMeters = distanceToCurrentLocationInMeters;
	}

	/**
	 * Comparator for sorting {@link BasePoi}s by name.
	 */
	public static class OrderByName implements Comparator<BasePoi>
	{
		/**
		 * Static, so the first OrderByName constructed creates it and every later instance reuses
		 * it.
		 */
		private static Collator collator;

		public OrderByName()
		{
			if (collator == null)
			{
				collator = Collator.getInstance(Locale.GERMAN);
				// Tertiary strength makes case and accent differences count, so "a" and "A" do not
				// compare equal.
				collator.setStrength(Collator.TERTIARY);
			}
		}

		@Override
		public int compare(BasePoi basePoi1, BasePoi basePoi2)
		{
			return collator.compare(basePoi1.getName(), basePoi2.getName());
		}
	}

	/**
	 * Comparator for sorting {@link BasePoi}s by distance.
	 */
	public static class OrderByDistance implements Comparator<BasePoi>
	{
		@Override
		public int compare(BasePoi basePoi1, BasePoi basePoi2)
		{
			float distanceBasePoi1 = basePoi1.distanceToCurrentLocationInMeters;
			float distanceBasePoi2 = basePoi2.distanceToCurrentLocationInMeters;

			if (distanceBasePoi1 < distanceBasePoi2)
			{
				return -1;
			}
			else if (distanceBasePoi1 > distanceBasePoi2)
			{
				return 1;
			}
			else
			{
				return 0;
			}
		}
	}
}
