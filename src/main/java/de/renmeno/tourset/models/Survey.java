/*
 * Describes a survey that Simple XML reads from an element tree: a timestamp and an optional popup
 * holding a header, a text and a list of buttons, each button with text, url, type and order.
 * Every class uses strict = false, so unknown elements are ignored. All three types are
 * Serializable, so the parsed tree can be passed on as a whole.
 */
package de.renmeno.tourset.models;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Survey implements Serializable {

    @Element(name = "timestamp", required = false)
    public int timestamp;

    @Element(name = "popup", required = false)
    public SurveyPopup surveyPopup;

    @Root(name = "popup", strict = false)
    public static class SurveyPopup implements Serializable {
        @Element(name = "header", required = false)
        public String header;

        @Element(name = "text", required = false)
        public String text;

        /**
         * inline = true means the button elements sit directly inside popup, with no wrapping list
         * element. Unlike the other fields, this one is not marked optional.
         */
        @ElementList(name = "button", inline = true)
        public List<SurveyButton> surveyButtons;

        @Root(name = "button", strict = false)
        public static class SurveyButton implements Serializable {
            @Element(name = "text", required = false)
            public String text;

            @Element(name = "url", required = false)
            public String url;

            @Element(name = "type", required = false)
            public String type;

            @Element(name = "order", required = false)
            public int order;
        }
    }
}
