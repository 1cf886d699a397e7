/*
 * Maps an XML ErrorCode element through Simple XML; every child is optional, so a missing one
 * leaves resultCode at 0 or the text fields null.
 */
package de.renmeno.tourset.webservices.retrofit;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="ErrorCode")
public class ErrorCode {

    @Element(name="ResultCode", required = false)
    public int resultCode;

    @Element(name="ResultCodeText",  required = false)
    public String text;

    @Element(name="TimeStamp",  required = false)
    public String timeStamp;
}
