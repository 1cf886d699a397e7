/*
 * Builds a screen-view hit from a screen name and an optional sub-path. The name gets a "screen/"
 * prefix when the tracker has screenPrefix set. The full path also gets any query parameters
 * waiting in the static TrackerState.pathBuffer. Pending custom dimensions from the static
 * TrackerState.customDimensions are attached as well. Each shared buffer is cleared once it is
 * used, so values queued there apply only to the next screen hit that is built.
 */
package analytics;

import builder.AdapterBuilder;

import app.legal.LegalDocumentStorage;
import app.solver.TypedHolder;

import core.BaseHit;

import java.util.LinkedHashMap;

import tracker.Tracker;

public final class ScreenHit extends BaseHit {
    public final String screenName;
    public String subPath;

    public ScreenHit(TrackerState trackerState, String screenName) {
        super(trackerState, 2);
        this.screenName = screenName;
    }

    @Override // core.BaseHit
    public final synchronized TypedHolder build() {
        String name = this.screenName;
        // With no name, null is returned and neither shared buffer is read or cleared.
        if (name == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        StringBuilder fullPath = new StringBuilder();
        Object current = this.tracker;
        if (((Tracker) current) != null && ((Tracker) current).screenPrefix) {
            sb.append("screen/");
        }
        sb.append(name);
        // For example, name "home", sub-path "a" and the prefix on give "screen/home/a".
        sb.append(this.subPath != null ? "/" + this.subPath : "");
        fullPath.append(sb);
        LegalDocumentStorage legalDocumentStorage = TrackerState.pathBuffer;
        // The query parameters go only into the full path, not the short one stored under key 4.
        if (((LinkedHashMap) legalDocumentStorage.payload).size() != 0) {
            legalDocumentStorage.appendQueryParams(fullPath);
            ((LinkedHashMap) legalDocumentStorage.payload).clear();
        }
        TypedHolder typedHolder = new TypedHolder(((TrackerState) this.owner).payload);
        typedHolder.putString(3, fullPath.toString());
        typedHolder.putString(4, sb.toString());
        AdapterBuilder adapterBuilder = TrackerState.customDimensions;
        if (adapterBuilder.values.size() > 0) {
            typedHolder.putString(23, adapterBuilder.toString());
            adapterBuilder.values.clear();
        }
        return typedHolder;
    }
}
