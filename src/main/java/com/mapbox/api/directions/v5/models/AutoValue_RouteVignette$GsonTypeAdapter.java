/*
 * Converts a RouteVignette to and from a JSON object holding a numeric length and a country_code
 * string. write always emits length as a number, and emits country_code as a string or as JSON
 * null. read accepts a JSON null, giving null, or an object whose keys may come in any order. It
 * builds a VignetteImpl from what it found, and that constructor takes the country code before the
 * length, the reverse of the JSON key order.
 */
package com.mapbox.api.directions.v5.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import app.route.RouteVignette;
import app.route.VignetteImpl;

public final class AutoValue_RouteVignette$GsonTypeAdapter extends TypeAdapter {
   public volatile TypeAdapter doubleAdapter;
   public volatile TypeAdapter stringAdapter;
   public final Gson gson;

   public AutoValue_RouteVignette$GsonTypeAdapter(Gson gson) {
      this.gson = gson;
   }

   @Override
   public final void write(JsonWriter jsonWriter, Object value) throws IOException {
      RouteVignette object = (RouteVignette)value;
      if(object == null) {
         jsonWriter.nullValue();
      } else {
         jsonWriter.beginObject();
         jsonWriter.name("length");
         if(this.doubleAdapter == null) {
            this.doubleAdapter = this.gson.getAdapter(Double.class);
         }

         // length is a primitive double, boxed for the Double adapter, so it is never written as
         // null.
         this.doubleAdapter.write(jsonWriter, Double.valueOf(object.length));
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
         double length = 0.0D;

         String countryCode;
         // countryCode starts null and is set only by a country_code key with a non-null value;
         // length likewise stays 0.0 unless a length key supplies it.
         for(countryCode = null; jsonReader.hasNext(); object = countryCode) {
            String fieldName = jsonReader.nextName();
            // Null values are consumed so the reader moves past them while the locals keep their
            // defaults.
            if(jsonReader.peek() == JsonToken.NULL) {
               jsonReader.nextNull();
            } else {
               byte fieldIndex = -1;
               switch(fieldName.hashCode()) {
               case -1106363674:
                  if(fieldName.equals("length")) {
                     fieldIndex = 0;
                  }
                  break;
               case 1481071862:
                  if(fieldName.equals("country_code")) {
                     fieldIndex = 1;
                  }
               }

               switch(fieldIndex) {
               case 0:
                  if(this.doubleAdapter == null) {
                     this.doubleAdapter = this.gson.getAdapter(Double.class);
                  }

                  length = ((Double)this.doubleAdapter.read(jsonReader)).doubleValue();
                  break;
               case 1:
                  if(this.stringAdapter == null) {
                     this.stringAdapter = this.gson.getAdapter(String.class);
                  }

                  countryCode = (String)this.stringAdapter.read(jsonReader);
                  break;
               default:
                  // Keys other than length and country_code are skipped together with their whole
                  // value.
                  jsonReader.skipValue();
               }
            }
         }

         jsonReader.endObject();
         // Arguments go country code first, then length; for example {"length": 42.0,
         // "country_code": "AT"} gives VignetteImpl("AT", 42.0).
         object = new VignetteImpl(countryCode, length);
      }

      return object;
   }
}
