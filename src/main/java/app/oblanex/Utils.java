/*
 * Collects many small interface implementations in one class, with an int type field naming the
 * variant; only construct reads it. The other members ignore type: a single-thread executor
 * provider, a fixed settings factory, callbacks that do nothing or return null or false, builders
 * that size coachmark shapes from a shown card or view, and Gson helpers that parse a reader
 * leniently and a string strictly to its end.
 */
package app.oblanex;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.ObjectConstructor;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;

import app.checks.Matcher;
import app.events.EventSink;
import app.logs.LogStore;
import app.playcore.ValueProvider;
import app.resources2.StringResources;
import app.settings.FeatureFlags;
import app.settings.Settings;
import app.settings.SettingsParser;
import app.time.Clock;
import ui.coachmark.CircleCoachmark;
import ui.coachmark.RoundedCoachmark;
import com.google.gson.internal.Streams;
import view.tree.IntPair;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

import org.json.JSONObject;

public final class Utils implements ValueProvider, Continuation, LogStore, EventSink, SettingsParser, ObjectConstructor, Matcher {
  public static Utils instance;

  /**
   * Variant code read by construct: 15 from the no-argument constructor, 3 from the Object
   * constructor, otherwise as passed.
   */
  public int type;

  public Utils() {
    type = 15;
  }

  public Utils(int type) {
    this.type = type;
  }

  /**
   * The variant argument is ignored and type is filtered, so new Utils(25, 0) ends with type 17.
   */
  public Utils(int type, int variant) {
    this(knownTypeOrDefault(type));
  }

  /**
   * owner is not stored; every instance built this way has type 3.
   */
  public Utils(Object owner) {
    this(3);
  }

  // Types 18-24, 26, 28 and 29 are kept as given; every other value falls back to 17.
  private static int knownTypeOrDefault(int type) {
    switch (type) {
      case 18:
        return 18;
      case 19:
        return 19;
      case 20:
        return 20;
      case 21:
        return 21;
      case 22:
        return 22;
      case 23:
        return 23;
      case 24:
        return 24;
      case 26:
        return 26;
      case 28:
        return 28;
      case 29:
        return 29;
      default:
        return 17;
    }
  }

  @Override 
  public final Object get() {
    // Each call builds a new executor on PackThreads.factory, so every caller gets its own thread
    // and its lifecycle.
    ExecutorService executor = Executors.newSingleThreadExecutor(PackThreads.factory);
    dagger.internal.Preconditions.checkNotNullFromProvides(executor);
    return executor;
  }

  @Override 
  public final Settings createPolicy(Clock clock, JSONObject jsonResponse) {
    return createRetryPolicy(clock);
  }

  @Override 
  public final String getName() {
    return null;
  }

  @Override 
  public final boolean matches(Object value) {
    return false;
  }

  @Override 
  public final void onEvent(long timestamp, String name) {}

  @Override 
  public final void reset() {}

  @Override 
  public final void logBundle(Bundle bundle) {
    Log.isLoggable("FirebaseCrashlytics", 3);
  }

  @Override
  public final Object then(Task task) {
    if (!task.isSuccessful()) {
      task.getException();
    }
    return null;
  }

  @Override 
  public final Object construct() {
    // Example mapping: 7 gives LinkedHashSet, 8 ArrayList, 9 ConcurrentHashMap, and any other
    // type, including the default 15, a LinkedHashMap.
    switch (type) {
      case 7:
        return new LinkedHashSet();
      case 8:
        return new ArrayList();
      case 9:
        return new ConcurrentHashMap();
      default:
        return new LinkedHashMap();
    }
  }

  public static Settings createRetryPolicy(Clock clock) {
    // The first value is the current wall-clock time plus 3600000 ms, one hour; the clock argument
    // is not consulted.
    return new Settings(
        System.currentTimeMillis() + 3600000, 
        new IntPair(8, 4), 
        new FeatureFlags(true, false), 
        10.0d, 
        1.2d, 
        60);
  }

  public static RoundedCoachmark createCardShape(MaterialCardView card, int upwardOffset) {
    int pointerOffset = RoundedCoachmark.POINTER_OFFSET;
    int coachmarkText = StringResources.core_couchmark_button_text_confirm;
    // Returns null for a null card or when it is not laid out and shown.
    if (card != null && app.util.ViewHelpers.isShownOnScreen(card)) {
      // Position is the card's on-screen location, size its measured width and height, and the
      // card's own corner radius is passed through.
      return new RoundedCoachmark(app.util.ViewHelpers.locationOnScreen(card),
          new Pair<>(Integer.valueOf(card.getMeasuredWidth()), Integer.valueOf(card.getMeasuredHeight())),
          card.getRadius(), upwardOffset, coachmarkText);
    }
    return null;
  }

  public static CircleCoachmark createViewShape(View view, int margin, int pointerOffset) {
    int coachmarkText;
    int circle_margin;
    int circleMargin = CircleCoachmark.CIRCLE_MARGIN;
    // pointerOffset acts as bit flags: 8 enables confirm text, 0x10 the circle margin; e.g. 0x18
    // sets both, 0x08 gives text with margin 0.
    if ((pointerOffset & 8) != 0) {
      coachmarkText = StringResources.core_couchmark_button_text_confirm;
    } else {
      coachmarkText = 0;
    }
    if ((pointerOffset & 0x10) != 0) {
      circle_margin = CircleCoachmark.CIRCLE_MARGIN;
    } else {
      circle_margin = 0;
    }
    // Returns null for a null view or when it is not laid out and shown.
    if (view != null && app.util.ViewHelpers.isShownOnScreen(view)) {
      return new CircleCoachmark(app.util.ViewHelpers.locationOnScreen(view),
          new Pair<>(Integer.valueOf(view.getMeasuredWidth()), Integer.valueOf(view.getMeasuredHeight())),
          margin, coachmarkText, circle_margin);
    }
    return null;
  }

  public static JsonElement parseReader(JsonReader json) {
    // Lenient mode is forced for the parse, and the caller's setting is restored in finally even
    // when parsing throws.
    boolean isLenient = json.isLenient();
    json.setLenient(true);
    try {
      return Streams.parse(json);
    } catch (StackOverflowError stackOverflowError) {
      throw new JsonParseException("Failed parsing JSON source: " + json + " to Json", stackOverflowError);
    } catch (OutOfMemoryError outOfMemoryError) {
      throw new JsonParseException("Failed parsing JSON source: " + json + " to Json", outOfMemoryError);
    } finally {
      json.setLenient(isLenient);
    }
  }

  public static JsonElement parseString(String json) {
    StringReader stringReader = new StringReader(json);
    try {
      JsonReader jsonReader = new JsonReader(stringReader);
      JsonElement reader = Utils.parseReader(jsonReader);
      // A JSON null result skips the trailing check; otherwise leftover content, such as the
      // second value in "1 2", ends in JsonSyntaxException.
      boolean jsonNull = reader.isJsonNull();
      if (!jsonNull) {
        JsonToken token = jsonReader.peek();
        if (token != JsonToken.END_DOCUMENT) {
          throw new JsonSyntaxException("Did not consume the entire document.");
        }
      }
      return reader;
    } catch (MalformedJsonException malformedJsonException) {
      throw new JsonSyntaxException(malformedJsonException);
    } catch (IOException iOException) {
      throw new JsonIOException(iOException);
    } catch (NumberFormatException numberFormatException) {
      throw new JsonSyntaxException(numberFormatException);
    }
  }
}
