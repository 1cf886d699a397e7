/*
 * Builds the SOAP request. newInstance fills the token and the tourset id into the nested Request,
 * and Simple XML writes Envelope, Body, GetMapTilesLink and its two fields in that nesting.
 */
package de.renmeno.tourset.webservices.retrofit;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * SOAP 1.2 request of the map tiles web service (toursetmapws.asmx) for a tourset's map download
 * information; ApiManager's Simple XML converter writes it.
 */
@Root(name = "Envelope")
@Namespace(prefix = "soap12", reference = "http://www.w3.org/2003/05/soap-envelope")
public class MapTilesInfoWebservice {

    @Element(name = "Body")
    @Namespace(prefix = "soap12", reference = "http://www.w3.org/2003/05/soap-envelope")
    private Body body = new Body();

    /**
     * Body and Request are made together with the envelope, so the fields can be set straight
     * away.
     */
    public static MapTilesInfoWebservice newInstance(String userToken, int toursetId) {
        MapTilesInfoWebservice request = new MapTilesInfoWebservice();
        request.body.request.userToken = userToken;
        request.body.request.toursetId = toursetId;
        return request;
    }

    static class Body {
        @Element(name = "GetMapTilesLink")
        private Request request = new Request();
    }

    static class Request {
        /**
         * Not required, so a null token is left out of the XML and serialization does not fail.
         */
        @Element(name = "UserToken", required = false)
        private String userToken;

        @Element(name = "ToursetId")
        private int toursetId;
    }
}
