/*
 * Implements many unrelated callback interfaces in one class, with the int kind and the untyped
 * target deciding which role an instance plays. Most methods cast target to the type their role
 * needs, so calling a method on an instance built for another role throws ClassCastException. The
 * only method that branches on kind is onApplyInsets. The single-int constructor picks the
 * starting target: kind 26, which the no-arg constructor also uses, prepares a directions request
 * builder, kind 27 leaves target null, and any other kind gets a fresh CompletionState that
 * setResult and setException complete once.
 */
package appbar;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import app.analytics2.AppMeasurementConnector;
import app.analytics2.MeasurementConnector;
import app.oblanex.ContextProvider;
import app.oblanex.CrashLogger;
import app.oblanex.CrashReportingHelper;
import app.oblanex.PackStorage;
import app.directions.DirectionsRequest;
import app.directions.DirectionsRequestBuilder;
import app.solver.TypedHolder;
import com.mapbox.core.utils.TextUtils;
import app.util2.ReflectHelpers;

import com.bumptech.glide.manager.s_2;
import com.google.android.gms.tasks.Task;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.mapbox.geojson.Point;

import completion.CompletionState;
import core.Equality;
import crashlytics.CrashController;
import crashlytics.CrashHandlingTask;
import crashlytics.TaskAwait;
import crashreport.CrashHandler;
import encoders.JsonEncoderConfig;
import encoders.JsonEncoderContext;
import events.EventReceiver;
import filters.EventFilters;
import fonts.FontApplier;
import functions.AppendFunction;
import inject.InstanceProvider;
import matching.MatchContext;
import matching.ValueMatcher;
import reflect.ReflectionHelper;
import sheet.InsetAwareView;
import tasks.SuccessListener;
import time.TimeFormatter;
import timepicker.TimeModel;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;

import view.tree.OnApplyInsetsListener;
import view.tree.ViewCompatBase;
import view.tree.ViewCompatRelative;
import view.tree.ViewHelper;
import view.tree.WindowInsetsState;

import widget.InsetsCallback;
import widget.PaddingState;
import widget.TextCollapseHelper;

public final class TaggedDelegate implements OnApplyInsetsListener, InsetsCallback, EventReceiver, FontApplier, InstanceProvider, SuccessListener, CrashHandler, com.google.gson.internal.ObjectConstructor, ValueMatcher, TimeFormatter {
    /**
     * Role tag; only onApplyInsets reads it, where 0 selects a CollapsingToolbarLayout target and
     * any other value an InsetAwareView.
     */
    public int kind;
    /**
     * Role-specific object that each method casts to the type it expects.
     */
    public Object target;

    /**
     * Sets kind 8 and leaves target null.
     */
    public TaggedDelegate(Object object) {
        this.kind = 8;
    }

    public TaggedDelegate(int kind) {
        this.kind = kind;
        // Kind 26 builds a directions builder, kind 27 keeps target null, and any other kind gets
        // new CompletionState(2).
        if (kind != 26) {
            if (kind != 27) {
                this.target = new CompletionState(2);
                return;
            }
            return;
        }
        // Starts with empty coordinate and bearing lists, the driving profile, a default user and
        // polyline6 geometries; buildDirections still needs an origin and destination and an
        // access token before it succeeds.
        DirectionsRequestBuilder builder = new DirectionsRequestBuilder();
        builder.bearingList = new ArrayList<>();
        builder.coordinateList = new ArrayList<>();
        builder.baseUrl = "https://api.mapbox.com";
        builder.setProfile("driving");
        builder.user = "mapbox";
        builder.geometries = "polyline6";
        this.target = builder;
    }

    /**
     * Sets only kind, so target stays null.
     */
    public TaggedDelegate(int kind, int unused) {
        this.kind = kind;
    }

    public TaggedDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public TaggedDelegate(TimeModel timeModel) {
        this.kind = 25;
        this.target = timeModel;
    }

    /**
     * Same as kind 26, which leaves the instance ready for buildDirections.
     */
    public TaggedDelegate() {
        this(26);
    }

    public TaggedDelegate(MatchContext matchContext) {
        // Kind 17 pairs with matches, which reads the MatchContext from target.
        this(matchContext, 17);
    }

    public TaggedDelegate(MaterialButtonToggleGroup group) {
        this(group, 2);
    }

    /**
     * Configures the behavior instead of storing it: g and h are set to 0.1 and 0.6, each clamped
     * to the range 0 to 1, and e to 0, while target stays null.
     */
    public TaggedDelegate(SwipeDismissBehavior swipeDismissBehavior) {
        this.kind = 7;
        swipeDismissBehavior.getClass();
        swipeDismissBehavior.g = Math.min(Math.max(0.0f, 0.1f), 1.0f);
        swipeDismissBehavior.h = Math.min(Math.max(0.0f, 0.6f), 1.0f);
        swipeDismissBehavior.e = 0;
    }

    /**
     * Builds a new CrashReportingHelper from the Context that the target provider supplies, on
     * every call, so nothing is cached.
     */
    @Override
    public final Object get() {
        Context context = ((ContextProvider) (InstanceProvider) this.target).get();
        return new CrashReportingHelper(context);
    }

    @Override
    public final String format(int style, Calendar calendar) {
        // Style 0 formats locally as an unpadded 12-hour hour, two-digit minutes and the am/pm
        // marker, e.g. 9:05 pm for 21:05; every other style goes to the target formatter.
        return style == 0 ? String.format(Locale.getDefault(), "%tl:%tM %tp", calendar, calendar, calendar) : ((TimeFormatter) this.target).format(style, calendar);
    }

    /**
     * Adds the system bar insets onto the given padding in place rather than replacing it, so
     * bottom padding 16 with a bottom inset of 48 gives 64.
     */
    @Override
    public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState insets, PaddingState padding) {
        int bottom = padding.bottom;
        padding.bottom = insets.getBottomInset() + bottom;
        WeakHashMap viewMap = ViewHelper.viewMap;
        boolean isRtl = ViewCompatRelative.getLayoutDirection(view) == 1;
        int left = insets.getLeftInset();
        int right = insets.getRightInset();
        // In right-to-left layouts the start side is the right edge
        int start = padding.start;
        // In right-to-left layouts the right inset goes to start and the left inset to end.
        padding.start = start + (isRtl ? right : left);
        int end = padding.end;
        padding.end = end + (isRtl ? left : right);
        // Relative padding keeps start and end tied to the layout direction computed above.
        ViewCompatRelative.setPaddingRelative(view, padding.start, padding.top, padding.end, padding.bottom);
        // The insets are returned unconsumed, so later handlers still see them.
        return insets;
    }

    /**
     * Matches any List, including an empty one, whatever the holder holds; the cast chain runs
     * first and throws if target is not a MatchContext whose source holder is a TypedHolder.
     */
    @Override
    public final boolean matches(Object obj) {
        ((TypedHolder) ((MatchContext) this.target).source.holder).getClass();
        return obj instanceof List;
    }

    /**
     * Recalculates the collapsing text only when setCollapsedTypeface reports a change, so setting
     * the same typeface again costs no recalculation.
     */
    @Override
    public final void applyFont(Typeface typeface) {
        TextCollapseHelper textHelper = (TextCollapseHelper) this.target;
        if (textHelper.setCollapsedTypeface(typeface)) {
            textHelper.recalculate(false);
        }
    }

    /**
     * Logs the bundle as event _ae from origin clx only if neither name is blocked and the bundle
     * contains none of the blocked parameter keys; an empty blocked-parameter set lets any bundle
     * through.
     */
    @Override
    public final void onEvent(Bundle bundle) {
        AppMeasurementConnector appMeasurementConnector = (AppMeasurementConnector) ((MeasurementConnector) this.target);
        appMeasurementConnector.getClass();
        boolean shouldLog = false;
        if (!EventFilters.blockedOrigins.contains("clx") && !EventFilters.blockedEvents.contains("_ae")) {
            Iterator it = EventFilters.blockedParams.iterator();
            // Stops at the first blocked key found in the bundle, leaving shouldLog false.
            while (true) {
                if (!it.hasNext()) {
                    shouldLog = true;
                    break;
                } else if (bundle.containsKey((String) it.next())) {
                    break;
                }
            }
        }
        if (shouldLog) {
            // Puts _r = 1 into the caller's own bundle before logging, so the change is visible to
            // the caller.
            bundle.putLong("_r", 1L);
            appMeasurementConnector.appMeasurement.logEvent("clx", "_ae", bundle);
        }
    }

    /**
     * Invokes the target constructor with no arguments on each call. An exception thrown inside
     * the constructor is rethrown with its own cause rather than the reflective wrapper, so the
     * stack trace points at the constructor's failure.
     */
    @Override
    public final Object construct() {
        try {
            return ((Constructor) this.target).newInstance(new Object[0]);
        } catch (InstantiationException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString((Constructor) this.target) + "' with no args", e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString((Constructor) this.target) + "' with no args", e.getCause());
        } catch (IllegalAccessException e) {
            AppendFunction appendFunction = ReflectionHelper.recordSupport;
            throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
        }
    }

    /**
     * Treats obj as the list of pack directory names to keep. Every other pack directory is
     * deleted recursively unless its recorded version equals the current version, so a directory
     * survives if it is listed or already current.
     */
    @Override
    public final void onSuccess(Object obj) {
        PackStorage packStorage = (PackStorage) this.target;
        List list = (List) obj;
        int version = packStorage.versionSource.getVersion();
        ArrayList packDirs = packStorage.listPackDirs();
        int size = packDirs.size();
        for (int i = 0; i < size; i++) {
            File file = (File) packDirs.get(i);
            if (!list.contains(file.getName()) && PackStorage.getPackVersion(file) != version) {
                PackStorage.deleteRecursively(file);
            }
        }
    }

    /**
     * Completes the shared CompletionState only once under its lock, so a later call to this or
     * setResult is ignored. The callback runs after the lock is released, so it never runs while
     * the lock is held.
     */
    public final void setException(Exception exception) {
        CompletionState state = (CompletionState) this.target;
        Object lock = state.lock;
        synchronized (lock) {
            if (state.completed) {
                return;
            }
            state.completed = true;
            state.exception = exception;
        }
        ((s_2) state.callback).a(state);
    }

    /**
     * Same single-completion rule as setException, storing a result instead; whichever of the two
     * runs first wins.
     */
    public final void setResult(Object result) {
        CompletionState state = (CompletionState) this.target;
        Object lock = state.lock;
        synchronized (lock) {
            if (state.completed) {
                return;
            }
            state.completed = true;
            state.result = result;
        }
        ((s_2) state.callback).a(state);
    }

    /**
     * Turns the builder into a DirectionsRequest. It forces steps, voice and banner instructions,
     * roundabout exits, a full overview and polyline6 geometry, and places the origin first and
     * the destination last among the coordinates. It then validates and joins the list fields into
     * delimited strings and checks the required fields before constructing the request.
     */
    public final com.google.android.material.datepicker.j_2 buildDirections() {
        DirectionsRequestBuilder builder = (DirectionsRequestBuilder) this.target;
        builder.steps = true;
        builder.continueStraight = true;
        builder.geometries = "polyline6";
        builder.overview = "full";
        builder.voiceInstructions = true;
        builder.bannerInstructions = true;
        builder.roundaboutExits = true;
        Point point = builder.origin;
        if (point != null) {
            // The origin goes to index 0, ahead of any waypoints already in the list.
            builder.coordinateList.add(0, point);
        }
        Point point2 = builder.destination;
        if (point2 != null) {
            builder.coordinateList.add(point2);
        }
        // Fewer than two points, e.g. an origin alone, cannot form a route.
        if (builder.coordinateList.size() < 2) {
            throw new com.mapbox.core.exceptions.ServicesException("An origin and destination are required before making the directions API request.");
        }
        String[] names = builder.waypointNameList;
        if (names != null) {
            for (int i = 0; i < names.length; i++) {
                // Null names become empty strings so the join keeps one slot per waypoint; names
                // a, null, b join to a;;b.
                if (names[i] == null) {
                    names[i] = "";
                }
            }
            builder.waypointNames = TextUtils.join(";", names);
        }
        String[] approachList = builder.approachList;
        if (approachList != null) {
            // Approaches pair one-to-one with coordinates, counted after the origin and
            // destination were added.
            if (approachList.length != builder.coordinateList.size()) {
                throw new com.mapbox.core.exceptions.ServicesException("Number of approach elements must match number of coordinates provided.");
            }
            String[] approachValues = builder.approachList;
            int length = approachValues.length;
            int i = 0;
            String joined;
            // Scans each approach: a null becomes empty, and any value other than unrestricted,
            // curb or empty sets joined to null to signal the error below.
            while (true) {
                if (i >= length) {
                    joined = TextUtils.join(";", approachValues);
                    break;
                }
                String approach = approachValues[i];
                if (approach == null) {
                    approachValues[i] = "";
                } else if (!approach.equals("unrestricted") && !approachValues[i].equals("curb") && !approachValues[i].isEmpty()) {
                    joined = null;
                    break;
                }
                i++;
            }
            if (joined == null) {
                throw new com.mapbox.core.exceptions.ServicesException("All approaches values must be one of curb, unrestricted");
            }
            builder.approaches = joined;
        }
        ArrayList coordinateList = builder.coordinateList;
        Objects.requireNonNull(coordinateList, "Null coordinates");
        builder.coordinates = coordinateList;
        ArrayList bearingList = builder.bearingList;
        String bearings;
        if (bearingList.isEmpty()) {
            bearings = null;
        } else {
            String[] parts = new String[bearingList.size()];
            for (int i = 0; i < bearingList.size(); i++) {
                // An empty bearing array leaves an empty slot; otherwise its first two values are
                // formatted and paired with a comma, and the pairs are joined with semicolons.
                if (((Double[]) bearingList.get(i)).length == 0) {
                    parts[i] = "";
                } else {
                    parts[i] = String.format(Locale.US, "%s,%s", TextUtils.formatCoordinate(((Double[]) bearingList.get(i))[0].doubleValue()),
                            TextUtils.formatCoordinate(((Double[]) bearingList.get(i))[1].doubleValue()));
                }
            }
            bearings = TextUtils.join(";", parts);
        }
        builder.bearings = bearings;
        builder.annotations = TextUtils.join(",", builder.annotationList);
        builder.radiuses = null;
        builder.waypointIndices = TextUtils.join(";", null);
        builder.exclude = TextUtils.join(",", builder.excludeList);
        // Builds a space-separated list of missing required fields, so a null user and access
        // token give the message Missing required properties: user accessToken.
        String concat = builder.user == null ? " user" : "";
        if (builder.profile == null) {
            concat = concat.concat(" profile");
        }
        if (builder.coordinates == null) {
            concat = ReflectHelpers.concat(concat, " coordinates");
        }
        if (builder.baseUrl == null) {
            concat = ReflectHelpers.concat(concat, " baseUrl");
        }
        if (builder.accessToken == null) {
            concat = ReflectHelpers.concat(concat, " accessToken");
        }
        if (!concat.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(concat));
        }
        // Values are passed by position, so their order must match the DirectionsRequest
        // constructor's parameters.
        DirectionsRequest request = new DirectionsRequest(builder.user, builder.profile, builder.coordinates, builder.baseUrl,
                builder.accessToken, builder.alternatives, builder.geometries, builder.overview, builder.radiuses,
                builder.bearings, builder.steps, builder.continueStraight, builder.annotations, builder.language,
                builder.roundaboutExits, builder.voiceInstructions, builder.bannerInstructions, builder.voiceUnits,
                builder.approaches, builder.waypointIndices, builder.waypointNames, null, builder.refreshEnabled,
                builder.costingOptions, builder.departureTime, builder.metadataEnabled, builder.exclude,
                builder.avoidTolls, builder.avoidFerries, builder.arrivalTime, builder.avoidHighways);
        return new com.google.android.material.datepicker.j_2(request);
    }

    /**
     * Encodes into an in-memory writer; an IOException is dropped and whatever was written up to
     * that point is returned.
     */
    public final String encodeToString(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            encode(stringWriter, obj);
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    /**
     * Builds a fresh encoder context from the target config on each call, then closes it and
     * flushes its JSON writer so the writer holds the complete output.
     */
    public final void encode(Writer writer, Object obj) throws IOException {
        JsonEncoderConfig config = (JsonEncoderConfig) this.target;
        JsonEncoderContext context = new JsonEncoderContext(writer, config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
        context.add(obj);
        context.close();
        context.jsonWriter.flush();
    }

    /**
     * Holds the controller's monitor while a CrashHandlingTask stamped with the current time runs
     * on the background worker and is awaited, so concurrent reports are handled one after
     * another; any exception from the wait is discarded.
     */
    public final void reportUncaughtException(CrashLogger logger, Thread thread, Throwable throwable) {
        CrashController controller = (CrashController) this.target;
        synchronized (controller) {
            Objects.toString(throwable);
            thread.getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
            long currentTimeMillis = System.currentTimeMillis();
            Task task = controller.backgroundWorker.submitTask(new CrashHandlingTask(controller, currentTimeMillis, throwable, thread, logger));
            try {
                TaskAwait.await(task);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * For kind 0 the insets are stored on a collapsing toolbar, or null if the toolbar does not
     * fit system windows, and a layout is requested only when the stored value changes; the insets
     * are returned with the system window insets consumed. Other kinds copy the bottom, left and
     * right insets onto an InsetAwareView, refresh its padding and pass the insets on unchanged.
     */
    @Override
    public final WindowInsetsState onApplyInsets(View view, WindowInsetsState insets) {
        switch (this.kind) {
            case 0: {
                CollapsingToolbarLayout layout = (CollapsingToolbarLayout) this.target;
                layout.getClass();
                WeakHashMap viewMap = ViewHelper.viewMap;
                WindowInsetsState newInsets;
                if (ViewCompatBase.getFitsSystemWindows(layout)) {
                    newInsets = insets;
                } else {
                    newInsets = null;
                }
                if (!Equality.areEqual(layout.u0, newInsets)) {
                    layout.u0 = newInsets;
                    layout.requestLayout();
                }
                return insets.impl.consumeSystemWindowInsets();
            }
            default:
                ((InsetAwareView) this.target).insetBottom = insets.getBottomInset();
                ((InsetAwareView) this.target).insetLeft = insets.getLeftInset();
                ((InsetAwareView) this.target).insetRight = insets.getRightInset();
                ((InsetAwareView) this.target).updatePadding();
                return insets;
        }
    }
}
