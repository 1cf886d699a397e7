/*
 * Converts CostingOptions to and from JSON field by field, using snake_case keys. read walks one
 * JSON object, puts each known key into a local, skips unknown keys and explicit nulls, then
 * builds an AutoValue_CostingOptions from the fourteen values, with absent ones left null. write
 * emits all fourteen keys in a fixed order: it calls the writer's f0 for null fields and passes
 * non-null ones to the matching adapter. Both directions share four lazily fetched adapters, for
 * Double, Integer, Boolean and List<String>, which are taken from the Gson instance on first use
 * and reused afterwards.
 */
package com.mapbox.api.directions.v5;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import directions.AutoValue_CostingOptions;
import app.directions.CostingOptions;

import java.io.IOException;
import java.util.List;

/**
 * Because this extends the raw TypeAdapter, read returns Object and write accepts Object. Passing
 * write anything other than a CostingOptions or null fails at the cast with a ClassCastException.
 */
public final class AutoValue_CostingOptions$GsonTypeAdapter extends TypeAdapter {

  /**
   * This is the only source of field adapters and is never reassigned after construction.
   */
  public final Gson gson;
  /**
   * The cached adapters start null and are filled on first use by either read or write. volatile
   * makes a stored adapter visible across threads. Two threads that both see null may each fetch
   * and store one, and whichever value ends up stored is reused from then on.
   */
  public volatile TypeAdapter<Double> doubleAdapter;
  public volatile TypeAdapter<Integer> integerAdapter;
  public volatile TypeAdapter<Boolean> booleanAdapter;
  /**
   * This one List<String> adapter serves both avoid_vignette_countries and avoid_countries.
   */
  public volatile TypeAdapter<List<String>> listAdapter;

  public AutoValue_CostingOptions$GsonTypeAdapter(Gson gson) {
    this.gson = gson;
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object read(JsonReader jsonReader) throws IOException {
    // A top-level JSON null is consumed and mapped to a null object, so no
    // AutoValue_CostingOptions is built for it.
    if (jsonReader.peek() == JsonToken.NULL) {
      jsonReader.nextNull();
      return null;
    }
    // JsonReader throws IllegalStateException here if the next token is not the start of an
    // object, for example an array.
    jsonReader.beginObject();
    // Every local starts as null. A key missing from the JSON therefore reaches the constructor as
    // null, with no default substituted.
    Double weight = null;
    Double height = null;
    Double width = null;
    Double length = null;
    Integer maxSpeed = null;
    Double speedFactor = null;
    Boolean motorhome = null;
    Boolean trailer = null;
    Boolean avoidMotorways = null;
    Boolean avoidTolls = null;
    Boolean avoidFerry = null;
    List<String> avoidVignetteCountries = null;
    List<String> avoidCountries = null;
    Double maxTunnelLength = null;
    while (jsonReader.hasNext()) {
      String jsonName = jsonReader.nextName();
      // An explicit null value is consumed and skipped. {"weight": null} therefore gives the same
      // result as omitting weight. It also matches what write produces for a null field, so null
      // fields survive a write-then-read round trip.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        continue;
      }
      // Keys are matched exactly and case-sensitively. A repeated key overwrites the earlier
      // value: {"weight": 3.5, "weight": 7} ends with weight 7.0.
      switch (jsonName) {
        case "weight": {
          // The adapter is read into a local first, so the volatile field is read once per use and
          // written only when it was still empty.
          TypeAdapter<Double> adapter = this.doubleAdapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Double.class);
            this.doubleAdapter = adapter;
          }
          weight = adapter.read(jsonReader);
          break;
        }
        case "height": {
          TypeAdapter<Double> adapter = this.doubleAdapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Double.class);
            this.doubleAdapter = adapter;
          }
          height = adapter.read(jsonReader);
          break;
        }
        case "width": {
          TypeAdapter<Double> adapter = this.doubleAdapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Double.class);
            this.doubleAdapter = adapter;
          }
          width = adapter.read(jsonReader);
          break;
        }
        case "length": {
          TypeAdapter<Double> adapter = this.doubleAdapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Double.class);
            this.doubleAdapter = adapter;
          }
          length = adapter.read(jsonReader);
          break;
        }
        // max_speed is the one Integer field. Gson's built-in Integer adapter rejects a
        // non-integral number such as 80.5 instead of truncating it.
        case "max_speed": {
          TypeAdapter<Integer> adapter = this.integerAdapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Integer.class);
            this.integerAdapter = adapter;
          }
          maxSpeed = adapter.read(jsonReader);
          break;
        }
        case "speed_factor": {
          TypeAdapter<Double> adapter = this.doubleAdapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Double.class);
            this.doubleAdapter = adapter;
          }
          speedFactor = adapter.read(jsonReader);
          break;
        }
        case "motorhome": {
          TypeAdapter<Boolean> adapter = this.booleanAdapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Boolean.class);
            this.booleanAdapter = adapter;
          }
          motorhome = adapter.read(jsonReader);
          break;
        }
        case "trailer": {
          TypeAdapter<Boolean> adapter = this.booleanAdapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Boolean.class);
            this.booleanAdapter = adapter;
          }
          trailer = adapter.read(jsonReader);
          break;
        }
        case "avoid_motorways": {
          TypeAdapter<Boolean> adapter = this.booleanAdapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Boolean.class);
            this.booleanAdapter = adapter;
          }
          avoidMotorways = adapter.read(jsonReader);
          break;
        }
        case "avoid_tolls": {
          TypeAdapter<Boolean> adapter = this.booleanAdapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Boolean.class);
            this.booleanAdapter = adapter;
          }
          avoidTolls = adapter.read(jsonReader);
          break;
        }
        case "avoid_ferry": {
          TypeAdapter<Boolean> adapter = this.booleanAdapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Boolean.class);
            this.booleanAdapter = adapter;
          }
          avoidFerry = adapter.read(jsonReader);
          break;
        }
        case "avoid_vignette_countries": {
          TypeAdapter<List<String>> adapter = this.listAdapter;
          if (adapter == null) {
            // getParameterized returns a wildcard TypeToken, so the result must be cast to reach
            // the List<String> type. The method-level suppression covers that cast.
            adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
            this.listAdapter = adapter;
          }
          avoidVignetteCountries = adapter.read(jsonReader);
          break;
        }
        case "avoid_countries": {
          TypeAdapter<List<String>> adapter = this.listAdapter;
          if (adapter == null) {
            adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
            this.listAdapter = adapter;
          }
          avoidCountries = adapter.read(jsonReader);
          break;
        }
        case "max_tunnel_length": {
          TypeAdapter<Double> adapter = this.doubleAdapter;
          if (adapter == null) {
            adapter = gson.getAdapter(Double.class);
            this.doubleAdapter = adapter;
          }
          maxTunnelLength = adapter.read(jsonReader);
          break;
        }
        // Unknown keys are skipped together with their whole value, nested objects and arrays
        // included, so extra fields in the JSON do not break parsing.
        default: {
          jsonReader.skipValue();
          break;
        }
      }
    }
    // endObject requires every value to have been consumed. The skipValue above is what keeps that
    // true for unrecognized keys.
    jsonReader.endObject();
    // The arguments are positional and must follow the constructor's parameter order. Swapping two
    // values of the same type, such as width and length, would compile but store them in the wrong
    // fields.
    return new AutoValue_CostingOptions(
        weight,
        height,
        width,
        length,
        maxSpeed,
        speedFactor,
        motorhome,
        trailer,
        avoidMotorways,
        avoidTolls,
        avoidFerry,
        avoidVignetteCountries,
        avoidCountries,
        maxTunnelLength);
  }

  @Override
  public final void write(JsonWriter jsonWriter, Object value) throws IOException {
    // The cast happens before the null check, which works because a null reference passes any
    // cast.
    CostingOptions object = (CostingOptions) value;
    // For a null object, f0 is called once and nothing else is written.
    if (object == null) {
      jsonWriter.f0();
      return;
    }
    // After g, each field's name goes to Z and is followed by either an adapter write or f0. As a
    // result, all fourteen keys appear in the output even when every value is null.
    jsonWriter.g();
    jsonWriter.Z("weight");
    // The fields are read directly and not through accessor methods. Each one is checked for null
    // before its adapter is fetched, so a field that is always null never triggers a lookup.
    if (object.weight == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<Double> adapter = this.doubleAdapter;
      if (adapter == null) {
        adapter = gson.getAdapter(Double.class);
        this.doubleAdapter = adapter;
      }
      adapter.write(jsonWriter, object.weight);
    }
    jsonWriter.Z("height");
    if (object.height == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<Double> adapter = this.doubleAdapter;
      if (adapter == null) {
        adapter = gson.getAdapter(Double.class);
        this.doubleAdapter = adapter;
      }
      adapter.write(jsonWriter, object.height);
    }
    jsonWriter.Z("width");
    if (object.width == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<Double> adapter = this.doubleAdapter;
      if (adapter == null) {
        adapter = gson.getAdapter(Double.class);
        this.doubleAdapter = adapter;
      }
      adapter.write(jsonWriter, object.width);
    }
    jsonWriter.Z("length");
    if (object.length == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<Double> adapter = this.doubleAdapter;
      if (adapter == null) {
        adapter = gson.getAdapter(Double.class);
        this.doubleAdapter = adapter;
      }
      adapter.write(jsonWriter, object.length);
    }
    // max_speed goes through the Integer adapter, so it is written without a fractional part. A
    // speed of 90 appears as 90, not 90.0.
    jsonWriter.Z("max_speed");
    if (object.maxSpeed == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<Integer> adapter = this.integerAdapter;
      if (adapter == null) {
        adapter = gson.getAdapter(Integer.class);
        this.integerAdapter = adapter;
      }
      adapter.write(jsonWriter, object.maxSpeed);
    }
    jsonWriter.Z("speed_factor");
    if (object.speedFactor == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<Double> adapter = this.doubleAdapter;
      if (adapter == null) {
        adapter = gson.getAdapter(Double.class);
        this.doubleAdapter = adapter;
      }
      adapter.write(jsonWriter, object.speedFactor);
    }
    jsonWriter.Z("motorhome");
    if (object.motorhome == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<Boolean> adapter = this.booleanAdapter;
      if (adapter == null) {
        adapter = gson.getAdapter(Boolean.class);
        this.booleanAdapter = adapter;
      }
      adapter.write(jsonWriter, object.motorhome);
    }
    jsonWriter.Z("trailer");
    if (object.trailer == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<Boolean> adapter = this.booleanAdapter;
      if (adapter == null) {
        adapter = gson.getAdapter(Boolean.class);
        this.booleanAdapter = adapter;
      }
      adapter.write(jsonWriter, object.trailer);
    }
    jsonWriter.Z("avoid_motorways");
    if (object.avoidMotorways == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<Boolean> adapter = this.booleanAdapter;
      if (adapter == null) {
        adapter = gson.getAdapter(Boolean.class);
        this.booleanAdapter = adapter;
      }
      adapter.write(jsonWriter, object.avoidMotorways);
    }
    jsonWriter.Z("avoid_tolls");
    if (object.avoidTolls == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<Boolean> adapter = this.booleanAdapter;
      if (adapter == null) {
        adapter = gson.getAdapter(Boolean.class);
        this.booleanAdapter = adapter;
      }
      adapter.write(jsonWriter, object.avoidTolls);
    }
    jsonWriter.Z("avoid_ferry");
    if (object.avoidFerry == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<Boolean> adapter = this.booleanAdapter;
      if (adapter == null) {
        adapter = gson.getAdapter(Boolean.class);
        this.booleanAdapter = adapter;
      }
      adapter.write(jsonWriter, object.avoidFerry);
    }
    // Lists are handed to the shared List<String> adapter as a whole. An empty list is written
    // through that adapter, not through f0.
    jsonWriter.Z("avoid_vignette_countries");
    if (object.avoidVignetteCountries == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<List<String>> adapter = this.listAdapter;
      if (adapter == null) {
        adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
        this.listAdapter = adapter;
      }
      adapter.write(jsonWriter, object.avoidVignetteCountries);
    }
    jsonWriter.Z("avoid_countries");
    if (object.avoidCountries == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<List<String>> adapter = this.listAdapter;
      if (adapter == null) {
        adapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
        this.listAdapter = adapter;
      }
      adapter.write(jsonWriter, object.avoidCountries);
    }
    jsonWriter.Z("max_tunnel_length");
    if (object.maxTunnelLength == null) {
      jsonWriter.f0();
    } else {
      TypeAdapter<Double> adapter = this.doubleAdapter;
      if (adapter == null) {
        adapter = gson.getAdapter(Double.class);
        this.doubleAdapter = adapter;
      }
      adapter.write(jsonWriter, object.maxTunnelLength);
    }
    // P comes after the last field, closing the sequence opened by g at the start of the non-null
    // path.
    jsonWriter.P();
  }

}
