/*
 * Converts a RouteCharge to and from a JSON object with the keys amount, currency and
 * country_code, using Gson's streaming reader and writer. write emits all three keys in a fixed
 * order. It writes JSON null for a null currency or country code, while amount is always written
 * as a number. read accepts either a JSON null, which yields null, or an object whose keys may
 * come in any order. The Double and String adapters are fetched from the shared Gson on first use
 * and kept in fields that both methods reuse.
 */
package com.mapbox.api.directions.v5.models;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.mapbox.api.directions.v5.models.AutoValue_RouteCharge;
import app.route.RouteCharge;

public final class AutoValue_RouteCharge$GsonTypeAdapter extends TypeAdapter {
   /**
    * Fetched from gson on first need and volatile, so an adapter stored by one thread is visible
    * to others; the currency and country_code fields share it.
    */
   public volatile TypeAdapter stringAdapter;
   public volatile TypeAdapter doubleAdapter;
   public final Gson gson;

   public AutoValue_RouteCharge$GsonTypeAdapter(Gson gson) {
      this.gson = gson;
   }

   @Override
   public final void write(JsonWriter jsonWriter, Object value) throws IOException {
      RouteCharge object = (RouteCharge)value;
      if(object == null) {
         jsonWriter.nullValue();
      } else {
         jsonWriter.beginObject();
         jsonWriter.name("amount");
         if(this.doubleAdapter == null) {
            this.doubleAdapter = this.gson.getAdapter(Double.class);
         }

         // amount is a primitive double, so it is boxed here and never written as null.
         this.doubleAdapter.write(jsonWriter, Double.valueOf(object.amount));
         jsonWriter.name("currency");
         if(object.currency == null) {
            jsonWriter.nullValue();
         } else {
            if(this.stringAdapter == null) {
               this.stringAdapter = this.gson.getAdapter(String.class);
            }

            this.stringAdapter.write(jsonWriter, object.currency);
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
         double amount = 0.0D;
         String currency = null;
         String countryCode = null;

         while(jsonReader.hasNext()) {
            String name = jsonReader.nextName();
            // A JSON null value is consumed and the field keeps its default, so {"amount": null}
            // gives amount 0.0, the same as an absent key.
            if(jsonReader.peek() == JsonToken.NULL) {
               jsonReader.nextNull();
            } else {
               byte fieldIndex = -1;
               // The hash switch narrows the candidates and the equals check confirms the name; a
               // name that matches no case keeps fieldIndex -1 and is skipped below.
               switch(name.hashCode()) {
               case -1413853096:
                  if(name.equals("amount")) {
                     fieldIndex = 0;
                  }
                  break;
               case 575402001:
                  if(name.equals("currency")) {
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
                  if(this.doubleAdapter == null) {
                     this.doubleAdapter = this.gson.getAdapter(Double.class);
                  }

                  // If a key appears twice, each read overwrites the previous one, so the last
                  // value wins.
                  amount = ((Double)this.doubleAdapter.read(jsonReader)).doubleValue();
                  break;
               case 1:
                  if(this.stringAdapter == null) {
                     this.stringAdapter = this.gson.getAdapter(String.class);
                  }

                  currency = (String)this.stringAdapter.read(jsonReader);
                  break;
               case 2:
                  if(this.stringAdapter == null) {
                     this.stringAdapter = this.gson.getAdapter(String.class);
                  }

                  countryCode = (String)this.stringAdapter.read(jsonReader);
                  break;
               default:
                  // Unknown keys are skipped whole, including nested objects or arrays, so the
                  // reader stays aligned on the next name.
                  jsonReader.skipValue();
               }
            }
         }

         jsonReader.endObject();
         // Example: {"amount": 12.5, "extra": [1], "currency": "EUR"} yields amount 12.5, currency
         // EUR and a null country code.
         object = new AutoValue_RouteCharge(amount, currency, countryCode);
      }

      return object;
   }
}
