/*
 * Declares two Retrofit calls to the directions v5 endpoint, each returning a Call that yields a
 * DirectionsResponse; nothing is sent until the caller executes or enqueues the Call. Both take
 * the same User-Agent header, account user, routing profile and set of options. They differ only
 * in where the coordinates and options travel: the URL for the GET and a form-encoded body for the
 * POST. The access token is a query parameter in both. Retrofit omits null query and field values,
 * so callers pass null for any option they want left out of the request.
 */
package app.directions;

import com.mapbox.api.directions.v5.models.DirectionsResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import retrofit2.Call;

/**
 * Requests to the directions/v5 endpoint, either as a GET with the coordinates in the path
 * or as a form-encoded POST.
 */

public interface DirectionsService {

  /**
   * Coordinates go into the URL path and every option becomes a query parameter, so the whole
   * request, access token included, ends up in the URL. Boolean and Double values are sent in
   * their string forms.
   */
  @GET("directions/v5/{user}/{profile}/{coordinates}")
  Call<DirectionsResponse> getCall(
      @Header("User-Agent") String userAgent,
      @Path("user") String user,
      @Path("profile") String profile,
      @Path("coordinates") String coordinates,
      @Query("access_token") String accessToken,
      @Query("alternatives") Boolean alternatives,
      @Query("geometries") String geometries,
      @Query("overview") String overview,
      @Query("radiuses") String radiuses,
      @Query("steps") Boolean steps,
      @Query("bearings") String bearings,
      @Query("continue_straight") Boolean continueStraight,
      @Query("annotations") String annotations,
      @Query("language") String language,
      @Query("roundabout_exits") Boolean roundaboutExits,
      @Query("voice_instructions") Boolean voiceInstructions,
      @Query("banner_instructions") Boolean bannerInstructions,
      @Query("voice_units") String voiceUnits,
      @Query("exclude") String exclude,
      @Query("approaches") String approaches,
      @Query("waypoints") String waypoints,
      @Query("waypoint_names") String waypointNames,
      @Query("waypoint_targets") String waypointTargets,
      @Query("enable_refresh") Boolean enableRefresh,
      @Query("walking_speed") Double walkingSpeed,
      @Query("walkway_bias") Double walkwayBias,
      @Query("alley_bias") Double alleyBias,
      @Query("costing_options") String costingOptions,
      @Query("date_time") String dateTime,
      @Query("date_time_is_arrival") Boolean dateTimeIsArrival,
      @Query("corridor_categories") String corridorCategories,
      @Query("calculate_charges") Boolean calculateCharges,
      @Query("force_traffic_warning") Boolean forceTrafficWarning,
      @Query("route_shape") String routeShape,
      @Query("trace_route_shape") Boolean traceRouteShape
  );

  /**
   * Only user and profile stay in the path; coordinates and all options are sent as form fields in
   * the request body. The access token is still appended to the URL as a query parameter rather
   * than sent as a field.
   */
  @FormUrlEncoded @POST("directions/v5/{user}/{profile}") Call<DirectionsResponse> postCall(
          @Header("User-Agent") String userAgent,
          @Path("user") String user, @Path("profile") String profile,
          @Field("coordinates") String coordinates,
      @Query("access_token") String accessToken,
      @Field("alternatives") Boolean alternatives,
      @Field("geometries") String geometries,
      @Field("overview") String overview,
      @Field("radiuses") String radiuses,
      @Field("steps") Boolean steps,
      @Field("bearings") String bearings,
      @Field("continue_straight") Boolean continueStraight,
      @Field("annotations") String annotations,
      @Field("language") String language,
      @Field("roundabout_exits") Boolean roundaboutExits,
      @Field("voice_instructions") Boolean voiceInstructions,
      @Field("banner_instructions") Boolean bannerInstructions,
      @Field("voice_units") String voiceUnits,
      @Field("exclude") String exclude,
      @Field("approaches") String approaches,
      @Field("waypoints") String waypoints,
      @Field("waypoint_names") String waypointNames,
      @Field("waypoint_targets") String waypointTargets,
      @Field("enable_refresh") Boolean enableRefresh,
      @Field("walking_speed") Double walkingSpeed,
      @Field("walkway_bias") Double walkwayBias,
      @Field("alley_bias") Double alleyBias,
      @Field("costing_options") String costingOptions,
      @Field("date_time") String dateTime,
      @Field("date_time_is_arrival") Boolean dateTimeIsArrival,
      @Field("corridor_categories") String corridorCategories,
      @Field("calculate_charges") Boolean calculateCharges,
      @Field("force_traffic_warning") Boolean forceTrafficWarning,
      @Field("route_shape") String routeShape,
      @Field("trace_route_shape") Boolean traceRouteShape
  );
}
