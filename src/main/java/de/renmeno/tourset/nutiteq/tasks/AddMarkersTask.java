package de.renmeno.tourset.nutiteq.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.nutiteq.core.MapPos;
import com.nutiteq.datasources.LocalVectorDataSource;
import com.nutiteq.graphics.Bitmap;
import com.nutiteq.projections.Projection;
import com.nutiteq.styles.MarkerStyle;
import com.nutiteq.styles.MarkerStyleBuilder;
import com.nutiteq.utils.BitmapUtils;
import com.nutiteq.vectorelements.Marker;

import de.renmeno.tourset.models.Poi;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.nutiteq.helpers.Constants;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

//AsyncTask in order to add all the markers of a tourset.
public class AddMarkersTask extends AsyncTask<ArrayList<Poi>, Void, Void>
{
  private Tourset currentTourset;
  private Context context;
  private HashMap<String, Poi> poiHashMap;
  private Projection projection;
  private LocalVectorDataSource vectorDataSource;
  private EventBus eventBus;
  private final ArrayList<Marker> markers = new ArrayList<>();


  public AddMarkersTask(Tourset currentTourset, Context context, HashMap<String, Poi> poiHashMap, Projection projection, LocalVectorDataSource vectorDataSource)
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
    // Only the first list passed to execute is read. An empty list adds no markers but the map is
    // still posted.
    for (Poi poi : arayList[0])
    {
      //create a bitmap using poi map icon
      Bitmap poiMarkerBitmap = BitmapUtils.createBitmapFromAndroidBitmap(poi.getPoiMapIcon(currentTourset, context));

      //create a marker style using poi map icon
      MarkerStyleBuilder markerStyleBuilder = new MarkerStyleBuilder();
      markerStyleBuilder.setBitmap(poiMarkerBitmap);
      // The offset of 15 is half the size of 30.
      markerStyleBuilder.setSize(30);
      markerStyleBuilder.setHorizontalOffset(15);
      MarkerStyle markerStyle = markerStyleBuilder.buildStyle();

      //create marker and add it to vectorDataSource
      MapPos mapPos = projection.fromWgs84(new MapPos(poi.getLongitude(), poi.getLatitude()));
      Marker marker = new Marker(mapPos, markerStyle);
      // The metadata value and the map key are the same id string, so a marker's metadata can look
      // up its poi. A duplicate id adds a second marker but replaces the earlier poi in the map.
      marker.setMetaDataElement(Constants.POI_ID_KEY, String.valueOf(poi.getId()));
      poiHashMap.put(String.valueOf(poi.getId()), poi);
      markers.add(marker);
    }

    return null;
  }


  @Override
  protected void onPostExecute(Void aVoid)
  {
    super.onPostExecute(aVoid);
    // Added on the UI thread, where a redraw clears the source and cancels this task if it is superseded.
    for (Marker marker : markers) vectorDataSource.add(marker);

   // Runs on the UI thread after all markers are added and posts the caller's own map on the
   // default bus.
   eventBus.post(poiHashMap);
  }
}
