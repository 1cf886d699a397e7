/* Stand-in for the Mapbox maps SDK (com.mapbox.mapboxsdk:mapbox-android-sdk 6.x as the app forked it;
 * its support-library dependencies are not served and its native renderer cannot load here): the download status of a region, under the short names the app
 * calls: a completed resources, b completed bytes, e download state (0 inactive, 1 active), f
 * required tiles, g required resources, h complete. */
package com.mapbox.mapboxsdk.offline;

public class OfflineRegionStatus {
    private final int downloadState;
    private final long completedResourceCount;
    private final long completedResourceSize;
    private final long requiredTileCount;
    private final long requiredResourceCount;

    OfflineRegionStatus(int downloadState, long completedResourceCount, long completedResourceSize, long requiredTileCount, long requiredResourceCount) {
        this.downloadState = downloadState;
        this.completedResourceCount = completedResourceCount;
        this.completedResourceSize = completedResourceSize;
        this.requiredTileCount = requiredTileCount;
        this.requiredResourceCount = requiredResourceCount;
    }

    public long a() {
        return completedResourceCount;
    }

    public long b() {
        return completedResourceSize;
    }

    public int e() {
        return downloadState;
    }

    public long f() {
        return requiredTileCount;
    }

    public long g() {
        return requiredResourceCount;
    }

    public boolean h() {
        return requiredResourceCount > 0 && completedResourceCount >= requiredResourceCount;
    }
}
