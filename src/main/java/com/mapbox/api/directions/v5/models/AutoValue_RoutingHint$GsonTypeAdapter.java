/*
 * Serializes a RouteStep as a JSON object with a hint string, a street_names array of strings and
 * a country_code string, and reads such an object back into a RouteStepImpl. write emits all three
 * keys in a fixed order and writes JSON null for any of them that is null. read returns null for a
 * JSON null. Otherwise it accepts the keys in any order, skips unknown ones and leaves any absent
 * or null key as null in the result. The String and List<String> adapters come from the shared
 * Gson on first use and are cached in fields that both methods reuse.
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
import java.util.List;

import app.route.RouteStep;
import app.route.RouteStepImpl;

public final class AutoValue_RoutingHint$GsonTypeAdapter extends TypeAdapter {
   /**
    * Shared by hint and country_code; volatile, so a lookup stored by one thread is seen by
    * others.
    */
   public volatile TypeAdapter stringAdapter;
   /**
    * Adapter for List<String>, created from a parameterized type so Gson reads each array element
    * as a String.
    */
   public volatile TypeAdapter listAdapter;
   public final Gson gson;

   public AutoValue_RoutingHint$GsonTypeAdapter(Gson gson) {
      this.gson = gson;
   }

   @Override
   public final void write(JsonWriter jsonWriter, Object value) throws IOException {
      RouteStep object = (RouteStep)value;
      if(object == null) {
         jsonWriter.nullValue();
      } else {
         jsonWriter.beginObject();
         jsonWriter.name("hint");
         if(object.hint == null) {
            jsonWriter.nullValue();
         } else {
            if(this.stringAdapter == null) {
               this.stringAdapter = this.gson.getAdapter(String.class);
            }

            this.stringAdapter.write(jsonWriter, object.hint);
         }

         jsonWriter.name("street_names");
         if(object.streetNames == null) {
            jsonWriter.nullValue();
         } else {
            if(this.listAdapter == null) {
               // getParameterized builds the List<String> type at runtime, which a class literal
               // cannot express.
               this.listAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{String.class}));
            }

            this.listAdapter.write(jsonWriter, object.streetNames);
         }

         jsonWriter.name("country_code");
         if(object.countryCode == null) {
            jsonWriter.nullValue();
         } else {
            if(this.stringAdapter == null) {
               this.stringAdapter = this.gson.getAdapter(String.class);
            }

            this.stringAdapter.write(jsonWriter, object.countryCode);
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
         String hint = null;
         List streetNames = null;
         String countryCode = null;

         while(jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // A null value is consumed and skipped, so "street_names": null gives the same null
            // list as a missing key, not an empty one.
            if(jsonReader.peek() == JsonToken.NULL) {
               jsonReader.nextNull();
            } else {
               byte fieldIndex = -1;
               // Cases are keyed by hash and confirmed with equals. Slot numbers follow the case
               // order here, not the order write uses, so street_names is slot 0 and hint is slot
               // 1.
               switch(name.hashCode()) {
               case -794543092:
                  if(name.equals("street_names")) {
                     fieldIndex = 0;
                  }
                  break;
               case 3202695:
                  if(name.equals("hint")) {
                     fieldIndex = 1;
                  }
                  break;
               case 1481071862:
                  if(name.equals("country_code")) {
                     fieldIndex = 2;
                  }
               }

               switch(fieldIndex) {
               case 0:
                  if(this.listAdapter == null) {
                     this.listAdapter = this.gson.getAdapter(TypeToken.getParameterized(List.class, new Type[]{String.class}));
                  }

                  // The cast to List relies on listAdapter having been built for List<String>, so
                  // its elements are strings.
                  streetNames = (List)this.listAdapter.read(jsonReader);
                  break;
               case 1:
                  if(this.stringAdapter == null) {
                     this.stringAdapter = this.gson.getAdapter(String.class);
                  }

                  hint = (String)this.stringAdapter.read(jsonReader);
                  break;
               case 2:
                  if(this.stringAdapter == null) {
                     this.stringAdapter = this.gson.getAdapter(String.class);
                  }

                  countryCode = (String)this.stringAdapter.read(jsonReader);
                  break;
               default:
                  // Unknown keys are skipped whole so the loop stays aligned on names.
                  jsonReader.skipValue();
               }
            }
         }

         jsonReader.endObject();
         // Constructor order is hint, street names, country code; for example {"country_code":
         // "DE", "hint": "h"} gives RouteStepImpl("h", null, "DE").
         object = new RouteStepImpl(hint, streetNames, countryCode);
      }

      return object;
   }
}
