/*
 * Holds one serializable description entry for a POI: an id, a linked media picture id, a type, a
 * header, a body text and a sort value. Only the default constructor exists, so each value is set
 * through its setter. The type is stored as the nested enum, but its setter takes a string and
 * converts it through PoiType.convert. getHTMLDescription joins header and text into a small HTML
 * fragment for display.
 */
package de.renmeno.tourset.models;

import java.io.Serializable;

public class PoiDescription implements Serializable {
    private static final long serialVersionUID = 7038192056545191814L;

    private int id;
    private int mediaPictureId;
    private PoiType poiType;
    private String descriptionHeader;
    private String descriptionText;
    private int sort;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public PoiType getPoiType() {
        return poiType;
    }

    /**
     * A string that matches no description leaves poiType null.
     */
    public void setPoiType(String poiType) {
        this.poiType = PoiType.convert(poiType);
    }

    public String getDescriptionHeader() {
        return descriptionHeader;
    }

    public void setDescriptionHeader(String descriptionHeader) {
        this.descriptionHeader = descriptionHeader;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    /**
     * Prepends the header as a bold div with bottom padding only when the header is non-null and
     * non-empty; otherwise the result is the text alone. Example: header "Tower" and text
     * "Built..." give the div holding "Tower", followed directly by "Built...".
     */
    public String getHTMLDescription() {
        String html = "";
        if (descriptionHeader != null && !descriptionHeader.isEmpty())
            html += "<div style='padding-bottom:7px; font-family: system, sans-serif; font-weight:600;'>" + descriptionHeader + "</div>";
        html += descriptionText;
        return html;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getMediaPictureId() {
        return mediaPictureId;
    }

    public void setMediaPictureId(int mediaPictureId) {
        this.mediaPictureId = mediaPictureId;
    }

    public enum PoiType {
        POI_SIGHT("POISight"),
        SYC("SYC");

        private final String description;

        PoiType(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        @Override
        public String toString() {
            return description;
        }

        /**
         * Linear scan over the constants that ignores case, so "poisight" maps to POI_SIGHT;
         * returns null when nothing matches. value must be non-null, since equalsIgnoreCase is
         * called on it.
         */
        public static PoiType convert(String value) {
            for (PoiType poiType : values()) {
                if (value.equalsIgnoreCase(poiType.getDescription())) {
                    return poiType;
                }
            }

            return null;
        }
    }
}
