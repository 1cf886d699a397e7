/*
 * Hook that maps a response to a response, with access to the context of the request that produced
 * it.
 */
package transform;

import request.RequestContext;

import response.Response;

public interface ResponseTransformer {
    Response transform(Response response, RequestContext requestContext);
}
