/*
 * Carries a rating-and-comment server response that Gson fills through the @SerializedName keys: a
 * comment count, a rating, a total row count and an embedded XML string. The XML is not parsed on
 * arrival; getPersonalComment turns it into the nested PersonalComment each time it is called,
 * using Simple XML with an annotation strategy. successfulRequest has no key annotation, so Gson
 * can only fill it from a key with the same name as the field, and callers can also set it
 * themselves.
 */
package de.renmeno.tourset.models;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;

public class RateAndCommentApiResponse {

    public static final int INVALID_TOKEN_ERROR = -100;

    @SerializedName("Anzahl")
    private int numberOfComments;
    @SerializedName("Bewertung")
    private double personalRating;
    @SerializedName("TotalRows")
    private int totalRows;
    @SerializedName("AdacBwsXml")
    private String xmlString;
    private boolean successfulRequest;

    public RateAndCommentApiResponse() {
    }

    public double getPersonalRating() {
        return personalRating;
    }

    public void setPersonalRating(double personalRating) {
        this.personalRating = personalRating;
    }

    public int getNumberOfComments() {
        return numberOfComments;
    }

    public void setNumberOfComments(int numberOfComments) {
        this.numberOfComments = numberOfComments;
    }

    public int getTotalRows() {
        return totalRows;
    }

    public void setTotalRows(int totalRows) {
        this.totalRows = totalRows;
    }

    public String getXmlString() {
        return xmlString;
    }

    public void setXmlString(String xmlString) {
        this.xmlString = xmlString;
    }

    /**
     * Returns null both when no XML was received and when parsing throws. The exception is only
     * printed, so callers cannot tell these two cases apart. A new Persister is built on every
     * call, so nothing is cached and each call returns a fresh object.
     */
    public PersonalComment getPersonalComment() {
        if (xmlString == null) {
            return null;
        }
        PersonalComment personalComment = null;
        // Parse
        Serializer serializer = new Persister(new AnnotationStrategy());

        try {
            personalComment = serializer.read(PersonalComment.class, xmlString);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return personalComment;
    }

    public boolean isSuccessfulRequest() {
        return successfulRequest;
    }

    public void setSuccessfulRequest(boolean successfulRequest) {
        this.successfulRequest = successfulRequest;
    }

    /**
     * Maps the root element by the name given here. strict = false lets Simple skip elements and
     * attributes that have no matching field. The namespace list declares the two prefixes used on
     * the root.
     */
    @Root(name = "AdacBws", strict = false)
    @NamespaceList({
            @Namespace(prefix = "xsi", reference = "http://www.w3.org/2001/XMLSchema-instance"),
            @Namespace(prefix = "xsd", reference = "http://www.w3.org/2001/XMLSchema")
    })
    public static class PersonalComment {
        // Read from an attribute of the root element; it is optional, so a missing attribute
        // leaves the field null.
        @Attribute(name = "BenutzerNickname", required = false)
        private String userNickName;

        // Both values come from a child named Wert under two different nested paths, so the path,
        // not the element name, tells them apart.
        @Path(value = "Pers\u00f6nlicheBewertung/GenerischesElement")
        @Element(name = "Wert", required = false)
        private String personalComment;

        // A missing element leaves the float at 0, which looks the same as a real rating of 0.
        @Path(value = "AllgemeineBewertung/GenerischesElement")
        @Element(name = "Wert", required = false)
        private float personalRating;


        public String getUserNickName() {
            return userNickName;
        }

        public void setUserNickName(String userNickName) {
            this.userNickName = userNickName;
        }

        public float getPersonalRating() {
            return personalRating;
        }

        public void setPersonalRating(float personalRating) {
            this.personalRating = personalRating;
        }

        public String getPersonalComment() {
            return personalComment;
        }

        public void setPersonalComment(String personalComment) {
            this.personalComment = personalComment;
        }
    }
}
