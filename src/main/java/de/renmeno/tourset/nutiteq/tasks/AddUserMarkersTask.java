/*
 * Turns a list of favorite and report-content POIs into map markers off the UI thread. For each
 * POI the background step picks one of two drawable icons and builds a marker style from it. It
 * then projects the POI's WGS84 position, tags the marker with the POI id, records the POI in the
 * caller's id map and adds the marker to the data source. When the loop ends, that same map is
 * posted on the default EventBus.
 */
package de.renmeno.tourset.nutiteq.tasks;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.nutiteq.core.MapPos;
import com.nutiteq.datasources.LocalVectorDataSource;
import com.nutiteq.graphics.Bitmap;
import com.nutiteq.projections.Projection;
import com.nutiteq.styles.MarkerStyle;
import com.nutiteq.styles.MarkerStyleBuilder;
import com.nutiteq.utils.BitmapUtils;
import com.nutiteq.vectorelements.Marker;

import de.renmeno.tourset.R;
import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.nutiteq.helpers.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

//AsyncTask in order to add all the user markers (favorites and report content pois).
public class AddUserMarkersTask extends AsyncTask<ArrayList<Poi>, Void, Void>
{
    private Tourset currentTourset;
    private Context context;
  /**
   * The caller's map: entries are added, never cleared, so it can already hold other POIs.
   */
  private HashMap<String, Poi> poiHashMap;
  private Projection projection;
  private LocalVectorDataSource vectorDataSource;
    private EventBus eventBus;


  public AddUserMarkersTask(Tourset currentTourset, Context context, HashMap<String, Poi> poiHashMap, Projection projection, LocalVectorDataSource vectorDataSource)
    {
        this.currentTourset = currentTourset;
        this.context = context;
    this.poiHashMap = poiHashMap;
    this.projection = projection;
    this.vectorDataSource = vectorDataSource;
    this.eventBus = EventBus.getDefault();
    }


    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }


    @Override
    protected Void doInBackground(ArrayList<Poi>... arayList)
    {
    // Only the first list passed to execute is read; any further lists are ignored.
    for (Poi poi : arayList[0])
    {
      // create a bitmap using the report content or favorite icon
      Bitmap poiMarkerBitmap;
      // Only the report-content flag decides the icon; every other POI gets the favorite icon.
      if(poi.isReportContentPoi)
      {
        poiMarkerBitmap = BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_poi_report_content));
      } else
      {
        poiMarkerBitmap = BitmapUtils.createBitmapFromAndroidBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_poi_favorit));
      }


      //create a marker style using that bitmap
      MarkerStyleBuilder markerStyleBuilder = new MarkerStyleBuilder();
      markerStyleBuilder.setBitmap(poiMarkerBitmap);
      markerStyleBuilder.setSize(30);
      markerStyleBuilder.setHorizontalOffset(15);
      MarkerStyle markerStyle = markerStyleBuilder.buildStyle();

      //create marker and add it to vectorDataSource
      MapPos mapPos = projection.fromWgs84(new MapPos(poi.getLongitude(), poi.getLatitude()));
      Marker marker = new Marker(mapPos, markerStyle);
      // The id is stored as the same string used as the map key below, so the metadata value finds
      // its POI.
      marker.setMetaDataElement(Constants.POI_ID_KEY, String.valueOf(poi.getId()));
        // A repeated id replaces the earlier map entry, yet each marker is still added.
        poiHashMap.put(String.valueOf(poi.getId()), poi);
        vectorDataSource.add(marker);
    }

        return null;
    }


    @Override
    protected void onPostExecute(Void aVoid)
    {
    // Posts the caller's map instance itself, holding every POI recorded so far.
    eventBus.post(poiHashMap);
      super.onPostExecute(aVoid);
    }
}
