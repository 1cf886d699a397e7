/*
 * Stores a tile set's metadata: bounding corners, zoom range, tile format, revision and the
 * tourset areas. Bounds and zoom range are fixed at construction, while format, revision and areas
 * can be changed later.
 */
package de.renmeno.tourset.models;

import android.graphics.PointF;

import java.util.ArrayList;

public class MBTileInformation
{
	private PointF bottomLeft;
	private PointF topRight;
	private int zoomMin;
	private int zoomMax;
	private String format;
	private int revision;
	/**
	 * The constructor does not set it, so it is null until setToursetAreas is called.
	 */
	private ArrayList<ToursetArea> toursetAreas;

	/**
	 * Takes zoomMax before zoomMin, so callers must keep that argument order.
	 */
	public MBTileInformation(PointF bottomLeft, PointF topRight, int zoomMax, int zoomMin, String format, int revision)
	{
		super();
		this.bottomLeft = bottomLeft;
		this.topRight = topRight;
		this.zoomMax = zoomMax;
		this.zoomMin = zoomMin;
		this.format = format;
		this.revision = revision;
	}

	public PointF getBottomLeft()
	{
		return bottomLeft;
	}

	public PointF getTopRight()
	{
		return topRight;
	}

	public int getZoomMax()
	{
		return zoomMax;
	}

	public int getZoomMin()
	{
		return zoomMin;
	}

	public String getFormat()
	{
		return format;
	}

	public void setFormat(String format)
	{
		this.format = format;
	}

	public ArrayList<ToursetArea> getToursetAreas()
	{
		return toursetAreas;
	}

	public void setToursetAreas(ArrayList<ToursetArea> toursetAreas)
	{
		this.toursetAreas = toursetAreas;
	}
	
	public int getRevision()
	{
		return revision;
	}

	public void setRevision(int revision)
	{
		this.revision = revision;
	}
}
