/*
 * Maps the SOAP response onto nested classes that Simple XML fills, one class per XML level, so
 * the caller reads body.responseInfo.resultInfo.mapData. Each level is non-strict, so elements it
 * does not name are skipped.
 */
package de.renmeno.tourset.webservices.retrofit;

import de.renmeno.tourset.models.MapDownloadInformation;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * SOAP answer of the map tiles web service: the tourset's map download information.
 */
@Root(name = "Envelope", strict = false)
public class MapTilesInfoResult {

    @Element(name = "Body")
    public Body body;

    @Root(strict = false)
    public static class Body {
        @Element(name = "GetMapTilesLinkResponse")
        public ResponseInfo responseInfo;
    }

    @Root(strict = false)
    public static class ResponseInfo {
        @Element(name = "GetMapTilesLinkResult")
        public ResultInfo resultInfo;
    }

    @Root(strict = false)
    public static class ResultInfo {
        /**
         * Required by default, so an answer without MapData fails to parse.
         */
        @Element(name = "MapData")
        public MapDownloadInformation mapData;
    }
}
