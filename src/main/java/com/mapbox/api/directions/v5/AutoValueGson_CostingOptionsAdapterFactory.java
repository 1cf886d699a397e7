/*
 * Picks a Gson adapter for many API model types and hands each lookup to the matching adapter
 * class. Gson calls create with the requested type. The method reduces that type to its raw class
 * and tests it against a fixed sequence of model types with isAssignableFrom. At the first match
 * it returns a new adapter bound to the same Gson instance. No state is kept between calls, so
 * each call builds a fresh adapter object, and a class that matches no check gets null back.
 */
package com.mapbox.api.directions.v5;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.mapbox.api.directions.v5.models.AutoValue_BannerComponents$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_BannerInstructions$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_BannerText$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_BannerView$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_DirectionsError$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_DirectionsResponse$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_DirectionsRoute$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_DirectionsWaypoint$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_IntersectionLanes$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_LegAnnotation$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_LegStep$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_MaxSpeed$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_RouteCharge$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_RouteCorridorElement$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_RouteCorridorElement_Location$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_RouteLeg$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_RouteOptions$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_RouteVignette$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_RoutingHint$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_StepIntersection$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_StepManeuver$GsonTypeAdapter;
import com.mapbox.api.directions.v5.models.AutoValue_VoiceInstructions$GsonTypeAdapter;
import com.mapbox.api.directionsrefresh.v1.models.AutoValue_DirectionsRefreshResponse$GsonTypeAdapter;
import com.mapbox.api.geocoding.v5.models.AutoValue_CarmenContext$GsonTypeAdapter;
import com.mapbox.api.geocoding.v5.models.AutoValue_CarmenFeature$GsonTypeAdapter;
import com.mapbox.api.geocoding.v5.models.AutoValue_GeocodingResponse$GsonTypeAdapter;
import com.mapbox.api.matching.v5.models.AutoValue_MapMatchingError$GsonTypeAdapter;
import com.mapbox.api.matching.v5.models.AutoValue_MapMatchingMatching$GsonTypeAdapter;
import com.mapbox.api.matching.v5.models.AutoValue_MapMatchingResponse$GsonTypeAdapter;
import com.mapbox.api.matching.v5.models.AutoValue_MapMatchingTracepoint$GsonTypeAdapter;
import com.mapbox.api.matrix.v1.models.AutoValue_MatrixResponse$GsonTypeAdapter;
import com.mapbox.api.optimization.v1.models.AutoValue_OptimizationResponse$GsonTypeAdapter;
import com.mapbox.api.optimization.v1.models.AutoValue_OptimizationWaypoint$GsonTypeAdapter;
import com.mapbox.api.routetiles.v1.versions.models.AutoValue_RouteTileVersionsResponse$GsonTypeAdapter;

import app.directions.CostingOptions;
import app.directions.RouteOption;
import app.optimization.OptimizationResponse;
import app.optimization.OptimizationWaypoint;
import route.BannerComponents;
import route.BannerText;
import route.BannerView;
import route.DirectionsError;
import route.DirectionsWaypoint;
import app.route.DirectionsResponse;
import app.route.DirectionsRoute;
import route.IntersectionLanes;
import route.LegStep;
import app.route.MaxSpeed;
import app.route.Milestone;
import app.route.RouteAnnotation;
import app.route.RouteCharge;
import app.route.CorridorElement;
import app.route.Location;
import app.route.RouteLeg;
import app.route.Route;
import app.route.RouteVignette;
import app.route.RouteStep;
import app.route.RouteGeometry;
import app.route.Maneuver;
import app.route.VoiceInstruction;
import navigation.directions.DirectionsRefreshResponse;
import geocoding.CarmenContext;
import geocoding.CarmenFeature;
import geocoding.GeocodingResponse;
import matching.MapMatchingError;
import matching.MapMatchingMatching;
import matching.MapMatchingResponse;
import matching.MapMatchingTracepoint;
import matrix.MatrixResponse;
import routetiles.RouteTileVersionsResponse;

/**
 * Its parent implements Gson's TypeAdapterFactory, so an instance can be given to a GsonBuilder
 * and consulted for every type that Gson needs to serialize or deserialize.
 */
public final class AutoValueGson_CostingOptionsAdapterFactory extends CostingOptionsAdapterFactory {
    /**
     * Raw TypeAdapter and TypeToken are used, so the compiler does not tie the returned adapter to
     * the requested type argument, and the annotation silences the resulting warnings.
     */
    @Override
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        // Generic arguments are dropped here, so two tokens that differ only in their type
        // parameters always get the same answer.
        Class rawType = typeToken.getRawType();
        // isAssignableFrom also accepts subclasses and implementers of the listed type. The checks
        // run top to bottom and return at the first hit, so a class that extends two listed types
        // gets the adapter of the earlier check. Reordering these blocks can therefore change
        // which adapter a type receives.
        if (BannerComponents.class.isAssignableFrom(rawType)) {
            return new AutoValue_BannerComponents$GsonTypeAdapter(gson);
        }
        if (Milestone.class.isAssignableFrom(rawType)) {
            return new AutoValue_BannerInstructions$GsonTypeAdapter(gson);
        }
        if (BannerText.class.isAssignableFrom(rawType)) {
            return new AutoValue_BannerText$GsonTypeAdapter(gson);
        }
        if (BannerView.class.isAssignableFrom(rawType)) {
            return new AutoValue_BannerView$GsonTypeAdapter(gson);
        }
        // Geocoding models share this factory with the directions models, so a single Gson
        // instance carrying it can handle both families.
        if (CarmenContext.class.isAssignableFrom(rawType)) {
            return new AutoValue_CarmenContext$GsonTypeAdapter(gson);
        }
        if (CarmenFeature.class.isAssignableFrom(rawType)) {
            return new AutoValue_CarmenFeature$GsonTypeAdapter(gson);
        }
        // This is the only adapter in the chain whose code sits in this package. It reads and
        // writes the costing fields under snake_case JSON keys and pulls its field adapters lazily
        // from the Gson instance passed here.
        if (CostingOptions.class.isAssignableFrom(rawType)) {
            return new AutoValue_CostingOptions$GsonTypeAdapter(gson);
        }
        if (DirectionsError.class.isAssignableFrom(rawType)) {
            return new AutoValue_DirectionsError$GsonTypeAdapter(gson);
        }
        // Refresh, matching, matrix, optimization and route-tile responses are also resolved here,
        // each by the same raw-class test.
        if (DirectionsRefreshResponse.class.isAssignableFrom(rawType)) {
            return new AutoValue_DirectionsRefreshResponse$GsonTypeAdapter(gson);
        }
        // DirectionsResponse is tested before DirectionsRoute and DirectionsWaypoint. A class
        // assignable to both DirectionsResponse and one of those later types would take this
        // branch.
        if (DirectionsResponse.class.isAssignableFrom(rawType)) {
            return new AutoValue_DirectionsResponse$GsonTypeAdapter(gson);
        }
        if (DirectionsRoute.class.isAssignableFrom(rawType)) {
            return new AutoValue_DirectionsRoute$GsonTypeAdapter(gson);
        }
        if (DirectionsWaypoint.class.isAssignableFrom(rawType)) {
            return new AutoValue_DirectionsWaypoint$GsonTypeAdapter(gson);
        }
        if (GeocodingResponse.class.isAssignableFrom(rawType)) {
            return new AutoValue_GeocodingResponse$GsonTypeAdapter(gson);
        }
        if (IntersectionLanes.class.isAssignableFrom(rawType)) {
            return new AutoValue_IntersectionLanes$GsonTypeAdapter(gson);
        }
        // The adapter is chosen by position in this chain and not by any naming pattern. Changing
        // the type on either side of a pair means editing that pair here.
        if (RouteAnnotation.class.isAssignableFrom(rawType)) {
            return new AutoValue_LegAnnotation$GsonTypeAdapter(gson);
        }
        if (LegStep.class.isAssignableFrom(rawType)) {
            return new AutoValue_LegStep$GsonTypeAdapter(gson);
        }
        if (MapMatchingError.class.isAssignableFrom(rawType)) {
            return new AutoValue_MapMatchingError$GsonTypeAdapter(gson);
        }
        if (MapMatchingMatching.class.isAssignableFrom(rawType)) {
            return new AutoValue_MapMatchingMatching$GsonTypeAdapter(gson);
        }
        if (MapMatchingResponse.class.isAssignableFrom(rawType)) {
            return new AutoValue_MapMatchingResponse$GsonTypeAdapter(gson);
        }
        if (MapMatchingTracepoint.class.isAssignableFrom(rawType)) {
            return new AutoValue_MapMatchingTracepoint$GsonTypeAdapter(gson);
        }
        if (MatrixResponse.class.isAssignableFrom(rawType)) {
            return new AutoValue_MatrixResponse$GsonTypeAdapter(gson);
        }
        if (MaxSpeed.class.isAssignableFrom(rawType)) {
            return new AutoValue_MaxSpeed$GsonTypeAdapter(gson);
        }
        if (OptimizationResponse.class.isAssignableFrom(rawType)) {
            return new AutoValue_OptimizationResponse$GsonTypeAdapter(gson);
        }
        if (OptimizationWaypoint.class.isAssignableFrom(rawType)) {
            return new AutoValue_OptimizationWaypoint$GsonTypeAdapter(gson);
        }
        if (RouteCharge.class.isAssignableFrom(rawType)) {
            return new AutoValue_RouteCharge$GsonTypeAdapter(gson);
        }
        // CorridorElement is checked before Location. Only a class that implements both would be
        // affected by that order.
        if (CorridorElement.class.isAssignableFrom(rawType)) {
            return new AutoValue_RouteCorridorElement$GsonTypeAdapter(gson);
        }
        if (Location.class.isAssignableFrom(rawType)) {
            return new AutoValue_RouteCorridorElement_Location$GsonTypeAdapter(gson);
        }
        if (RouteLeg.class.isAssignableFrom(rawType)) {
            return new AutoValue_RouteLeg$GsonTypeAdapter(gson);
        }
        // Route is tested before RouteVignette, RouteStep and the other later Route-prefixed
        // checks. Because the test is by assignability and not by name, a class is caught here
        // only if it is actually a Route subtype.
        if (Route.class.isAssignableFrom(rawType)) {
            return new AutoValue_RouteOptions$GsonTypeAdapter(gson);
        }
        if (RouteTileVersionsResponse.class.isAssignableFrom(rawType)) {
            return new AutoValue_RouteTileVersionsResponse$GsonTypeAdapter(gson);
        }
        if (RouteVignette.class.isAssignableFrom(rawType)) {
            return new AutoValue_RouteVignette$GsonTypeAdapter(gson);
        }
        if (RouteStep.class.isAssignableFrom(rawType)) {
            return new AutoValue_RoutingHint$GsonTypeAdapter(gson);
        }
        if (RouteGeometry.class.isAssignableFrom(rawType)) {
            return new AutoValue_StepIntersection$GsonTypeAdapter(gson);
        }
        if (Maneuver.class.isAssignableFrom(rawType)) {
            return new AutoValue_StepManeuver$GsonTypeAdapter(gson);
        }
        if (VoiceInstruction.class.isAssignableFrom(rawType)) {
            return new AutoValue_VoiceInstructions$GsonTypeAdapter(gson);
        }
        // This is the final check. Anything not assignable to RouteOption or an earlier type falls
        // through to the null below.
        if (RouteOption.class.isAssignableFrom(rawType)) {
            return new AutoValue_WalkingOptions$GsonTypeAdapter(gson);
        }
        // Under Gson's factory contract, null means this factory does not handle the type, and
        // Gson moves on to its other factories or its built-in adapters.
        return null;
    }
}
