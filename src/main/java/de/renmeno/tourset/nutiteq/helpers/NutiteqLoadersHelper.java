/*
 * Builds one vector tile decoder per map style from zipped style assets and hands them out by
 * style. The static map is filled lazily on the first lookup, or up front by calling the init
 * method. Each init call rebuilds all three decoders and replaces any earlier map.
 */
package de.renmeno.tourset.nutiteq.helpers;

import android.util.SparseArray;

import com.nutiteq.utils.AssetUtils;
import com.nutiteq.vectortiles.MBVectorTileDecoder;
import com.nutiteq.vectortiles.MBVectorTileStyleSet;

import de.renmeno.tourset.nutiteq.custom.CustomMapView;

public class NutiteqLoadersHelper
{
  private static final String STYLE_FILE_NAME = "nutiteq-styles/adac_style.zip";
  private static final String OEPNV_STYLE_FILE_NAME = "nutiteq-styles/adac_style_oepnv.zip";
  private static final String FAMILY_STYLE_FILE_NAME = "nutiteq-styles/adac_style_family.zip";

  /**
   * Keyed by each style's integer value from getStyleValue; null until the first initialization.
   */
  private static SparseArray<MBVectorTileDecoder> vectorTilesDecoderDictionary;


  // initialize one vector tile decoder for each rendering style
  public static void initVectorTileDecoderDictionary()
  {
	  // Capacity 3 matches the three styles registered below.
	  vectorTilesDecoderDictionary = new SparseArray<MBVectorTileDecoder>(3);
	  MBVectorTileStyleSet standardStyleSet = new MBVectorTileStyleSet(AssetUtils.loadBytes(STYLE_FILE_NAME));
    	  MBVectorTileStyleSet oepnvStyleSet = new MBVectorTileStyleSet(AssetUtils.loadBytes(OEPNV_STYLE_FILE_NAME));
    	  MBVectorTileStyleSet familyStyleSet = new MBVectorTileStyleSet(AssetUtils.loadBytes(FAMILY_STYLE_FILE_NAME));
    	  vectorTilesDecoderDictionary.put(CustomMapView.MapStyle.STANDARD.getStyleValue(), new MBVectorTileDecoder(standardStyleSet));
    vectorTilesDecoderDictionary.put(CustomMapView.MapStyle.OEPNV.getStyleValue(), new MBVectorTileDecoder(oepnvStyleSet));
    vectorTilesDecoderDictionary.put(CustomMapView.MapStyle.FAMILY.getStyleValue(), new MBVectorTileDecoder(familyStyleSet));
  }


  //Get the vector tile decoder by passing the selected rendering style
  public static MBVectorTileDecoder getVectorTileDecoderByStyle(CustomMapView.MapStyle style)
  {
	 // Lazy initialization, so callers need not call init first.
	 if(vectorTilesDecoderDictionary == null)
	 {
	   initVectorTileDecoderDictionary();
	 }

	 // SparseArray.get returns null for a style value that was not registered.
	 MBVectorTileDecoder tileDecoder = vectorTilesDecoderDictionary.get((style.getStyleValue()));

    return tileDecoder;
  }
}
