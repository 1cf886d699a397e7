/*
 * Simple XML binding for a map download response: result code and text, URL, timestamp, revision,
 * tile count, file size and file creation date. Unknown elements are ignored, and missing ones
 * leave null or 0. The result code and date strings are converted only when their getters are
 * called.
 */
package de.renmeno.tourset.models;

import de.renmeno.tourset.enums.WebServiceResult;
import de.renmeno.tourset.utils.DateFormatter;

import java.io.Serializable;
import java.util.Date;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class MapDownloadInformation implements Serializable
{
	@Element(name = "ResultCode", required = false)
	private String resultCode;

	@Element(name = "ResultCodeText", required = false)
	public String resultCodeText;

	@Element(name = "URL", required = false)
	public String url;

	@Element(name = "TimeStamp", required = false)
	private String timeStamp;

	@Element(name = "RevisionNumber", required = false)
	public int revision;

	@Element(name = "TileCount", required = false)
	public long tileCount;
	
	@Element(name = "FileSize", required = false)
	public long fileSize;

	@Element(name = "FileCreationDate", required = false)
	private String fileCreationDate;

	private WebServiceResult webServiceResult;

	public WebServiceResult getWebServiceResult()
	{
		// Integer.valueOf throws NumberFormatException if resultCode is absent or not numeric. The
		// result is looked up again on every call.
		webServiceResult = WebServiceResult.getWebServiceResult(Integer.valueOf(resultCode));
		webServiceResult.setResultText(resultCodeText);

		return webServiceResult;
	}

	public Date getTimeStamp()
	{
		return DateFormatter.stringToDate(this.timeStamp, "GMT");
	}

	public Date getFileCreationDate()
	{
		return DateFormatter.stringToDate(this.fileCreationDate, "GMT");
	}
}
