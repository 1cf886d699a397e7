/*
 * Response transformer that returns the response unchanged and ignores the request context;
 * because it holds no state, one shared INSTANCE serves every caller.
 */
package transform;

import request.RequestContext;

import response.Response;

public final class IdentityTransformer implements ResponseTransformer {
    public static final IdentityTransformer INSTANCE = new IdentityTransformer();

    @Override
    public final Response transform(Response response, RequestContext requestContext) {
        return response;
    }
}
