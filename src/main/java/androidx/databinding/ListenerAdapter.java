/*
 * Adapts LiveData observation to three uses chosen by mode. Mode 0 observes for a ViewDataBinding
 * reached through a q_2 holder and also acts as an ObservableListener, keeping its lifecycle owner
 * in a weak reference. Mode 1 takes DirectionsRoute values for a navigation view and redraws the
 * route on the map, updating the existing line in place when the geometry is unchanged. It then
 * either moves the camera to the route or stores the route as pending. Mode 2 forwards a single
 * value to a MenuSelectionObserver and then stops observing.
 */
package androidx.databinding;

import android.widget.Toast;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.manager.NavigationPresenter;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.FeatureCollection;
import com.mapbox.geojson.LineString;
import com.mapbox.geojson.Point;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.services.android.navigation.ui.v5.NavigationView;
import com.mapbox.services.android.navigation.ui.v5.camera.NavigationCamera;
import com.mapbox.services.android.navigation.ui.v5.route.NavigationMapRoute;

import appbar.TaggedDelegate;
import callback.CameraCallback;
import de.renmeno.mobile.travelsuite.ui.menu.MenuSelectionObserver;
import app.navigation.NavigationComponents;
import navigation.CameraListener;
import app.navigation2.NavigationViewModel;
import res.NavigationStrings;
import app.route.DirectionsRoute;
import app.route.RouteLeg;
import routecamera.CameraPosition2;
import routecamera.RouteHolder;
import app.navigation.progress.Logger;
import tracking.ProgressTracker;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class ListenerAdapter implements Observer, ObservableListener {
    /**
     * Chooses the branch taken in onChanged; it is fixed by the constructor that was used.
     */
    public final int mode;
    /**
     * Mode 0: a WeakReference to the lifecycle owner, or null until one is set. Mode 1: the
     * TaggedDelegate whose target is the NavigationPresenter. Mode 2: the LiveData to detach from.
     */
    public Object reference;
    /**
     * Mode 0: the q_2 holder, whose get() yields the binding. Mode 1: the NavigationViewModel.
     * Mode 2: the observer that receives the value.
     */
    public final Object listener;

    public ListenerAdapter(ViewDataBinding binding, int index, ReferenceQueue queue) {
        this.mode = 0;
        this.reference = null;
        // No lifecycle owner is held yet, so register doesn't observe anything until
        // setLifecycleOwner supplies one.
        this.listener = new q_2(binding, index, this, queue);
    }

    public ListenerAdapter(TaggedDelegate delegate, NavigationViewModel viewModel) {
        this.mode = 1;
        this.reference = delegate;
        this.listener = viewModel;
    }

    public ListenerAdapter(LiveData liveData, MenuSelectionObserver observer) {
        this.mode = 2;
        this.listener = observer;
        this.reference = liveData;
    }

    @Override
    public final void setLifecycleOwner(LifecycleOwner owner) {
        // Moves observation of the LiveData held in the holder's c from the old owner to the new
        // one. It is removed only if a still-live old owner existed, and observed again only with
        // a non-null owner; a null owner stops observation but keeps the previous weak reference.
        Object ref = (Reference)this.reference;
        LifecycleOwner oldOwner = ref == null ? null : ((LifecycleOwner)((Reference)ref).get());
        Object observed = ((q_2)this.listener).c;
        if(observed != null) {
            if(oldOwner != null) {
                ((LiveData)observed).removeObserver(this);
            }
            if(owner != null) {
                ((LiveData)observed).observe(owner, this);
            }
        }

        if(owner != null) {
            this.reference = new WeakReference(owner);
        }
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0: {
                q_2 ref = (q_2)this.listener;
                ViewDataBinding binding = (ViewDataBinding)ref.get();
                // When the binding has been collected, only a() is called on the holder.
                if (binding == null) {
                    ref.a();
                }

                if (binding != null) {
                    Object target = ref.c;
                    // The binding's m receives the holder's b, property id 0 and the observed
                    // object; o runs only when y is unset and m returns true.
                    if (!binding.y && binding.m(ref.b, 0, target)) {
                        binding.o();
                    }
                }
                break;
            }
            case 1: {
                DirectionsRoute route = (DirectionsRoute)value;
                // A null route is ignored, so neither the map nor the camera changes.
                if(route != null) {
                    NavigationPresenter delegateTarget = (NavigationPresenter)((TaggedDelegate)this.reference).target;
                    NavigationViewModel vm = (NavigationViewModel)this.listener;
                    // isFinished is read once and decides both whether the faster-route toast
                    // shows and whether the camera moves.
                    boolean isFinished = vm.isFinished;
                    NavigationComponents components = (NavigationComponents)((NavigationView)delegateTarget.view).navigationMap;
                    if(components != null) {
                        NavigationMapRoute mapLayer = components.mapRoute;
                        // The route is wrapped in a one-element list so the redraw below stays
                        // generic; geom holds each route's line, decoded from its encoded polyline
                        // at precision 6.
                        ArrayList route2 = new ArrayList();
                        route2.add(route);
                        ArrayList geom = new ArrayList();
                        for (DirectionsRoute item : (ArrayList<DirectionsRoute>) route2) {
                            geom.add(LineString.fromPolyline(item.geometry, 6));
                        }

                        HashMap rgMap = mapLayer.routeLineStrings;
                        ArrayList routes = mapLayer.directionsRoutes;
                        ArrayList fc = mapLayer.featureCollections;
                        // The route counts as the same when the map holds exactly one route and
                        // its line has the same coordinates as the new geometry; then only the
                        // data changes, not the layers.
                        boolean sameRoute = rgMap.size() == 1 && Logger.sameCoordinates(((LineString)rgMap.keySet().iterator().next()).coordinates(), ((LineString)geom.get(0)).coordinates());
                        if(sameRoute) {
                            routes.set(0, route);
                            rgMap.clear();
                            rgMap.put(geom.get(0), route);
                            // The first feature of collection 0, built below as the route line, is
                            // kept, and the new route's traffic features are appended before the
                            // source's features are replaced.
                            ArrayList l = new ArrayList();
                            l.add(((FeatureCollection)fc.get(0)).features().get(0));
                            NavigationMapRoute.buildTrafficFeaturesFromRoute(route, 0, l, (LineString)geom.get(0));
                            FeatureCollection collection = FeatureCollection.fromFeatures(l);
                            fc.set(0, collection);
                            // Source names are built as prefix-index with Locale.US, so index 0
                            // gives "mapbox-navigation-route-source-0", matching the source
                            // property set on the features below.
                            String sourceName = String.format(Locale.US, "%s-%d", new Object[]{"mapbox-navigation-route-source", Integer.valueOf(0)});
                            com.google.gson.internal.GeoJsonSourceUpdater.replaceFeatures(mapLayer.mapboxMap, collection, sourceName);
                        } else {
                            // The toast shows only when exactly one route was drawn before and
                            // isFinished is true.
                            if(rgMap.size() == 1 && isFinished) {
                                Toast.makeText(mapLayer.mapView.getContext(), NavigationStrings.navigation_faster_route_found, 0).show();
                            }

                            // Full redraw: existing layers and state are cleared, then each route
                            // gets its own feature collection holding its line, tagged with its
                            // source name and index, plus its traffic features.
                            mapLayer.removeRoutes();
                            mapLayer.resetPrimaryRouteIndex();
                            mapLayer.updateArrowLayersVisibilityTo(false);
                            routes.clear();
                            rgMap.clear();
                            fc.clear();
                            routes.addAll(route2);
                            mapLayer.alternativesVisible = route2.size() > 1;
                            for(int i = 0; i<route2.size(); ++i) {
                                DirectionsRoute current = (DirectionsRoute)route2.get(i);
                                LineString line = (LineString)geom.get(i);
                                ArrayList<Feature> list = new ArrayList<>();
                                Feature feature = Feature.fromGeometry(line);
                                feature.addStringProperty("source", String.format(Locale.US, "%s-%d", new Object[]{"mapbox-navigation-route-source", Integer.valueOf(i)}));
                                feature.addNumberProperty("index", Integer.valueOf(i));
                                list.add(feature);
                                rgMap.put(line, current);
                                NavigationMapRoute.buildTrafficFeaturesFromRoute(current, i, list, line);
                                fc.add(FeatureCollection.fromFeatures(list));
                            }
                            // The last collection holds a point at the first and last step of each
                            // leg of the first route; e.g. a route with two legs adds four points.
                            DirectionsRoute route3 = (DirectionsRoute)route2.get(0);
                            ArrayList<Feature> featureList = new ArrayList<>();
                            for (RouteLeg leg : (List<RouteLeg>) route3.legs) {
                                featureList.add(NavigationMapRoute.getPointFromLineString(leg, 0));
                                featureList.add(NavigationMapRoute.getPointFromLineString(leg, leg.steps.size() - 1));
                            }

                            fc.add(FeatureCollection.fromFeatures(featureList));
                            mapLayer.drawRoutes();
                            if(mapLayer.isVisible) {
                                mapLayer.showRoutes();
                            }

                            mapLayer.primaryRouteIndex = 0;
                        }
                    }

                    // When delegateTarget.resumeState is false the route is applied now; otherwise it is
                    // stored in delegateTarget.pendingRoute.
                    if(!delegateTarget.resumeState) {
                        NavigationComponents visible = (NavigationComponents)((NavigationView)delegateTarget.view).navigationMap;
                        if(visible != null) {
                            visible.parseState.setLayerVisibility(true, visible.wayNameLayer);
                        }
                        // The camera moves only when isFinished is false and the map components
                        // exist.
                        if(!isFinished) {
                            NavigationComponents tracked = (NavigationComponents)((NavigationView)delegateTarget.view).navigationMap;
                            if(tracked != null) {
                                NavigationCamera cam = tracked.camera;
                                cam.route = route;
                                CameraListener cameraListener = (CameraListener)cam.cameraListener;
                                // The camera target is built from the route; the holder turns it
                                // into a start point and supplies the bearing and zoom.
                                CameraPosition2 routePosition = new CameraPosition2(route, null, null);
                                cam.cameraTarget = routePosition;
                                RouteHolder holder = (RouteHolder)((ProgressTracker)cam.progressTracker).config.routeHolder;
                                Point point = holder.toPoint(routePosition);
                                LatLng startLocation = new LatLng(point.latitude(), point.longitude());
                                holder.setRoute(route);
                                double bearing = holder.bearing;
                                double zoom = holder.getZoom(routePosition);
                                CameraPosition position = new CameraPosition.Builder().target(startLocation).bearing(bearing).zoom(zoom).build();
                                ProgressTracker cb = (ProgressTracker)cam.progressTracker;
                                CameraCallback callback = new CameraCallback();
                                callback.tracker = cb;
                                callback.listener = cameraListener;
                                com.mapbox.mapboxsdk.camera.CameraUpdate update = com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newCameraPosition(position);
                                // Animates over 1000 ms; the callback carries the progress tracker
                                // and the camera listener.
                                cam.mapboxMap.animateCamera(update, 1000, callback);
                            }
                        }
                    } else {
                        delegateTarget.pendingRoute = route;
                    }
                }
                break;
            }
            default: {
                ((Observer)this.listener).onChanged(value);
                ((LiveData)this.reference).removeObserver(this);
                break;
            }
        }
    }

    @Override
    public final void unregister(Object target) {
        ((LiveData)target).removeObserver(this);
    }

    @Override
    public final void register(Object target) {
        LiveData liveData = (LiveData)target;
        Object ref = this.reference;
        // Observation starts only if the weakly held owner is still alive; with no owner yet,
        // setLifecycleOwner can start it later.
        LifecycleOwner owner = ref == null ? null : ((LifecycleOwner)((Reference)ref).get());
        if(owner != null) {
            liveData.observe(owner, this);
        }
    }
}
