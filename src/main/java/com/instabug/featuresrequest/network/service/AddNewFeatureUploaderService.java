/*
 * Sends each feature request waiting in the new-requests cache when this background service runs.
 * runBackgroundTask reads the cached list, logs its size, and for each request calls the feature
 * requests service with a callback that holds this service and that request.
 */
package com.instabug.featuresrequest.network.service;

import com.instabug.featuresrequest.cache.NewFeatureRequestsCacheManager;
import com.instabug.library.network.InstabugNetworkBasedBackgroundService;
import com.instabug.library.util.InstabugSDKLogger;

import lib.reporting.featuresrequest.model.FeatureRequest;
import lib.reporting.featuresrequest.network.service.FeatureRequestUploadCallback;
import lib.reporting.featuresrequest.network.service.FeatureRequestsService;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;

public class AddNewFeatureUploaderService extends InstabugNetworkBasedBackgroundService {
    @Override
    public void runBackgroundTask() throws IOException, JSONException {
        final List<FeatureRequest> newFeatureRequests =
                NewFeatureRequestsCacheManager.getNewFeatureRequests();
        InstabugSDKLogger.d(AddNewFeatureUploaderService.this, "Found " + newFeatureRequests.size() + " new featureRequests in cache");
        for (final FeatureRequest featureRequest : newFeatureRequests) {
            InstabugSDKLogger.d(AddNewFeatureUploaderService.this, "Sending featureRequest:  "+featureRequest);
            // The loop does not wait for results; each request's outcome goes to its own callback.
            FeatureRequestsService.getInstance().sendFeatureRequest(AddNewFeatureUploaderService.this, featureRequest, new FeatureRequestUploadCallback(
                    AddNewFeatureUploaderService.this,
                    featureRequest
            ));
        }
    }
}
