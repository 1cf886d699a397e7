/*
 * Maps a CorridorElement to and from a JSON object with eight keys. These are three strings
 * (category, id, name), a nested location, two numbers (time, distance), an integer shape_index
 * and a string-to-string map under tags. write emits every key in a fixed order and writes JSON
 * null for a null string, location or tags reference, while time, distance and shape_index go
 * straight to their adapters. read walks the object's keys in any order and routes each to the
 * matching adapter. It then builds an AutoValue_RouteCorridorElement from the collected values, so
 * a key that is missing or null leaves its default in place. Each nested adapter, including the
 * one for Location, comes from the shared Gson on first use and is cached in a field that both
 * directions reuse.
 */
package com.mapbox.api.directions.v5.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Map;

import com.mapbox.api.directions.v5.models.AutoValue_RouteCorridorElement;
import app.route.CorridorElement;
import route.Location;

public final class AutoValue_RouteCorridorElement$GsonTypeAdapter extends TypeAdapter {
   public volatile TypeAdapter stringAdapter;
   /**
    * Resolved through gson for Location, so nested coordinates go through whatever adapter Gson
    * supplies for that type.
    */
   public volatile TypeAdapter locationAdapter;
   public volatile TypeAdapter doubleAdapter;
   public volatile TypeAdapter integerAdapter;
   /**
    * Adapter for Map<String, String>, built from a parameterized type so Gson treats both keys and
    * values of tags as strings.
    */
   public volatile TypeAdapter tagsAdapter;
   public final Gson gson;

   public AutoValue_RouteCorridorElement$GsonTypeAdapter(Gson gson) {
      this.gson = gson;
   }

   @Override
   public final void write(JsonWriter jsonWriter, Object value) throws IOException {
      CorridorElement object = (CorridorElement)value;
      if(object == null) {
         jsonWriter.nullValue();
      } else {
         jsonWriter.beginObject();
         jsonWriter.name("category");
         if(object.category == null) {
            jsonWriter.nullValue();
         } else {
            if(this.stringAdapter == null) {
               this.stringAdapter = this.gson.getAdapter(String.class);
            }

            this.stringAdapter.write(jsonWriter, object.category);
         }

         jsonWriter.name("id");
         if(object.id == null) {
            jsonWriter.nullValue();
         } else {
            if(this.stringAdapter == null) {
               this.stringAdapter = this.gson.getAdapter(String.class);
            }

            this.stringAdapter.write(jsonWriter, object.id);
         }

         jsonWriter.name("name");
         if(object.name == null) {
            jsonWriter.nullValue();
         } else {
            if(this.stringAdapter == null) {
               this.stringAdapter = this.gson.getAdapter(String.class);
            }

            this.stringAdapter.write(jsonWriter, object.name);
         }

         jsonWriter.name("location");
         // The JSON key is location while the value comes from rawLocation; read maps that key
         // back to the same constructor slot.
         if(object.rawLocation == null) {
            jsonWriter.nullValue();
         } else {
            if(this.locationAdapter == null) {
               this.locationAdapter = this.gson.getAdapter(Location.class);
            }

            this.locationAdapter.write(jsonWriter, object.rawLocation);
         }

         jsonWriter.name("time");
         // time and distance share one cached Double adapter, fetched on whichever of the two is
         // written first.
         if(this.doubleAdapter == null) {
            this.doubleAdapter = this.gson.getAdapter(Double.class);
         }

         this.doubleAdapter.write(jsonWriter, object.time);
         jsonWriter.name("distance");
         if(this.doubleAdapter == null) {
            this.doubleAdapter = this.gson.getAdapter(Double.class);
         }

         this.doubleAdapter.write(jsonWriter, object.distance);
         jsonWriter.name("shape_index");
         if(this.integerAdapter == null) {
            this.integerAdapter = this.gson.getAdapter(Integer.class);
         }

         this.integerAdapter.write(jsonWriter, object.shapeIndex);
         jsonWriter.name("tags");
         if(object.tags == null) {
            jsonWriter.nullValue();
         } else {
            if(this.tagsAdapter == null) {
               // TypeToken.getParameterized creates the Map<String, String> type at runtime, since
               // a class literal cannot carry generic arguments.
               this.tagsAdapter = this.gson.getAdapter(TypeToken.getParameterized(Map.class, new Type[]{String.class, String.class}));
            }

            this.tagsAdapter.write(jsonWriter, object.tags);
         }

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
         String category = null;
         String id = null;
         String name = null;
         Location rawLocation = null;
         double time = 0.0D;
         double distance = 0.0D;
         int shapeIndex = 0;
         Map tags = null;

         while(jsonReader.hasNext()) {
            String _name = jsonReader.nextName();
            // A null value is consumed without touching any local, so time, distance and
            // shape_index stay 0 and the reference fields stay null.
            if(jsonReader.peek() == JsonToken.NULL) {
               jsonReader.nextNull();
            } else {
               byte fieldIndex = -1;
               // A string switch maps each known key to a slot number; any other key leaves -1 and
               // falls to the default branch.
               switch(_name) {
               case "category":
                  fieldIndex = 0;
                  break;
               case "id":
                  fieldIndex = 1;
                  break;
               case "name":
                  fieldIndex = 2;
                  break;
               case "location":
                  fieldIndex = 3;
                  break;
               case "time":
                  fieldIndex = 4;
                  break;
               case "distance":
                  fieldIndex = 5;
                  break;
               case "shape_index":
                  fieldIndex = 6;
                  break;
               case "tags":
                  fieldIndex = 7;
               }

               switch(fieldIndex) {
               case 0:
                  if(this.stringAdapter == null) {
                     this.stringAdapter = this.gson.getAdapter(String.class);
                  }

                  category = (String)this.stringAdapter.read(jsonReader);
                  break;
               case 1:
                  if(this.stringAdapter == null) {
                     this.stringAdapter = this.gson.getAdapter(String.class);
                  }

                  id = (String)this.stringAdapter.read(jsonReader);
                  break;
               case 2:
                  if(this.stringAdapter == null) {
                     this.stringAdapter = this.gson.getAdapter(String.class);
                  }

                  name = (String)this.stringAdapter.read(jsonReader);
                  break;
               case 3:
                  if(this.locationAdapter == null) {
                     this.locationAdapter = this.gson.getAdapter(Location.class);
                  }

                  rawLocation = (Location)this.locationAdapter.read(jsonReader);
                  break;
               case 4:
                  if(this.doubleAdapter == null) {
                     this.doubleAdapter = this.gson.getAdapter(Double.class);
                  }

                  time = ((Double)this.doubleAdapter.read(jsonReader)).doubleValue();
                  break;
               case 5:
                  if(this.doubleAdapter == null) {
                     this.doubleAdapter = this.gson.getAdapter(Double.class);
                  }

                  distance = ((Double)this.doubleAdapter.read(jsonReader)).doubleValue();
                  break;
               case 6:
                  if(this.integerAdapter == null) {
                     this.integerAdapter = this.gson.getAdapter(Integer.class);
                  }

                  // Example: {"shape_index": 4, "tags": {"k": "v"}} gives shapeIndex 4 and a
                  // one-entry tag map, with every other field at its default.
                  shapeIndex = ((Integer)this.integerAdapter.read(jsonReader)).intValue();
                  break;
               case 7:
                  if(this.tagsAdapter == null) {
                     this.tagsAdapter = this.gson.getAdapter(TypeToken.getParameterized(Map.class, new Type[]{String.class, String.class}));
                  }

                  tags = (Map)this.tagsAdapter.read(jsonReader);
                  break;
               default:
                  // skipValue consumes the whole value of an unknown key, nested or not, so the
                  // loop resumes at the next name.
                  jsonReader.skipValue();
               }
            }
         }

         jsonReader.endObject();
         // Argument order must match the constructor: category, id, name, location, time,
         // distance, shape index, tags.
         object = new AutoValue_RouteCorridorElement(category, id, name, rawLocation, time, distance, shapeIndex, tags);
      }

      return object;
   }
}
