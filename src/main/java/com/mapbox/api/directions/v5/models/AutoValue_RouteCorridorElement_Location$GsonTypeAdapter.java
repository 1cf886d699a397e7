/*
 * Reads and writes a Location as a JSON object of two numbers, lat and lon. write always emits
 * both keys in that order through one lazily cached Double adapter. read returns null for a JSON
 * null. Otherwise it collects lat and lon in any order, skips other keys and builds an
 * AutoValue_RouteCorridorElement_Location. A coordinate whose key is absent or null is left at
 * 0.0.
 */
package com.mapbox.api.directions.v5.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.mapbox.api.directions.v5.models.AutoValue_RouteCorridorElement_Location;
import route.Location;

public final class AutoValue_RouteCorridorElement_Location$GsonTypeAdapter extends TypeAdapter {
   /**
    * Shared by both coordinates in both directions; fetched from gson on first need and volatile,
    * so other threads see it once set.
    */
   public volatile TypeAdapter doubleAdapter;
   public final Gson gson;

   public AutoValue_RouteCorridorElement_Location$GsonTypeAdapter(Gson gson) {
      this.gson = gson;
   }

   @Override
   public final void write(JsonWriter jsonWriter, Object value) throws IOException {
      Location object = (Location)value;
      if(object == null) {
         jsonWriter.nullValue();
      } else {
         jsonWriter.beginObject();
         jsonWriter.name("lat");
         if(this.doubleAdapter == null) {
            this.doubleAdapter = this.gson.getAdapter(Double.class);
         }

         this.doubleAdapter.write(jsonWriter, object.lat);
         jsonWriter.name("lon");
         if(this.doubleAdapter == null) {
            this.doubleAdapter = this.gson.getAdapter(Double.class);
         }

         this.doubleAdapter.write(jsonWriter, object.lon);
         jsonWriter.endObject();
      }
   }

   @Override
   public final Object read(JsonReader jsonReader) throws IOException {
      JsonToken jsonToken = jsonReader.peek();
      Object object = null;
      if(JsonToken.NULL == jsonToken) {
         jsonReader.nextNull();
      } else {
         jsonReader.beginObject();
         double lat = 0.0D;
         double lon = 0.0D;

         while(jsonReader.hasNext()) {
            String fieldName = jsonReader.nextName();
            if(jsonReader.peek() == JsonToken.NULL) {
               jsonReader.nextNull();
            } else {
               byte fieldIndex = -1;
               // Each hash case is confirmed with equals, so a different name that shares a hash
               // still lands on the default branch.
               switch(fieldName.hashCode()) {
               case 106911:
                  if(fieldName.equals("lat")) {
                     fieldIndex = 0;
                  }
                  break;
               case 107339:
                  if(fieldName.equals("lon")) {
                     fieldIndex = 1;
                  }
               }

               switch(fieldIndex) {
               case 0:
                  if(this.doubleAdapter == null) {
                     this.doubleAdapter = this.gson.getAdapter(Double.class);
                  }

                  lat = ((Double)this.doubleAdapter.read(jsonReader)).doubleValue();
                  break;
               case 1:
                  if(this.doubleAdapter == null) {
                     this.doubleAdapter = this.gson.getAdapter(Double.class);
                  }

                  lon = ((Double)this.doubleAdapter.read(jsonReader)).doubleValue();
                  break;
               default:
                  jsonReader.skipValue();
               }
            }
         }

         jsonReader.endObject();
         // Example: {"lon": 13.4, "alt": 30} yields lat 0.0 and lon 13.4, with alt skipped, so a
         // missing lat cannot be told apart from a real 0.0.
         object = new AutoValue_RouteCorridorElement_Location(lat, lon);
      }

      return object;
   }
}
