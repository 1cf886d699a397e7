/*
 * Holds one text section of country information, with an optional heading and header picture, and
 * renders both as HTML. getHtmlCountryInformationString wraps the text in a paragraph and adds a
 * heading unless headerLevel is -1. getHtmlCountryInformationImage uses FileHelper and the stored
 * tourset to find the picture's local file, and returns markup only if that file exists.
 */
package de.renmeno.tourset.models;

import de.renmeno.tourset.utils.FileHelper;

import java.io.File;
import java.io.Serializable;

public class CountryInformation implements Serializable
{
	private static final long serialVersionUID = 5736269552279074548L;
	private int id;
	@SuppressWarnings("unused")
	private int categoriesId;
	private String header;
	/**
	 * -1 means no heading; any other value is raised by two to pick the heading tag.
	 */
	private int headerLevel;
	private String lInfoText;
	@SuppressWarnings("unused")
	private int sort;
	@SuppressWarnings("unused")
	private int mediaPictureId;
	private Media headerPicture;
	/**
	 * Used only to work out the header picture's file path.
	 */
	private Tourset currentTourset;

	public CountryInformation(int id, int categoriesId, String header, int headerLevel, String lInfoText, int sort,
			int mediaPictureId, Media headerPicture, Tourset currentTourset)
	{
		super();
		this.id = id;
		this.categoriesId = categoriesId;
		this.header = header;
		this.headerLevel = headerLevel;
		this.lInfoText = lInfoText;
		this.sort = sort;
		this.mediaPictureId = mediaPictureId;
		this.headerPicture = headerPicture;
		this.currentTourset = currentTourset;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public int getCategoriesId()
	{
		return categoriesId;
	}

	public void setCategoriesId(int categoriesId)
	{
		this.categoriesId = categoriesId;
	}

	public String getHeader()
	{
		return header;
	}

	public void setHeader(String header)
	{
		this.header = header;
	}

	public int getHeaderLevel()
	{
		return headerLevel;
	}

	public void setHeaderLevel(int headerLevel)
	{
		this.headerLevel = headerLevel;
	}

	public String getlInfoText()
	{
		return lInfoText;
	}

	public void setlInfoText(String lInfoText)
	{
		this.lInfoText = lInfoText;
	}

	public int getSort()
	{
		return sort;
	}

	public void setSort(int sort)
	{
		this.sort = sort;
	}

	public int getMediaPictureId()
	{
		return mediaPictureId;
	}

	public void setMediaPictureId(int mediaPictureId)
	{
		this.mediaPictureId = mediaPictureId;
	}

	/**
	 * header and lInfoText are inserted as they are, so any markup they contain is kept. For
	 * example headerLevel 0 gives "<p ><h2>header</h2>text</p>", and headerLevel 1 gives h3.
	 */
	public String getHtmlCountryInformationString()
	{
		if (headerLevel == -1)
		{
			return "<p>" + lInfoText + "</p>";
		}
		else
		{
			return "<p >" + "<h" + (headerLevel+2) + ">" + this.header + "</h" + (headerLevel+2)  + ">" + lInfoText + "</p>";
		}
		
	}

	public Media getHeaderPicture()
	{
		return headerPicture;
	}

	public void setHeaderPicture(Media headerPicture)
	{
		this.headerPicture = headerPicture;
	}
	
	/**
	 * Returns an empty string both when no picture is set and when its file is missing, so callers
	 * can append the result without checking.
	 */
	public String getHtmlCountryInformationImage()
	{
		if (this.headerPicture == null)
		{
			return "";
		}
		File imgFile =  new File(FileHelper.getToursetMediaFilePath(currentTourset, this.headerPicture));
		String contentOut = "";
		if(imgFile.exists())
		{
			// Create the html for the linked image
			String urlImage = "file://" + FileHelper.getToursetMediaFilePath(currentTourset, this.headerPicture);
			// The image has a fixed 290 px width and is centered as a block.
			contentOut = "<img src='" + urlImage + "' width='290 px' style='display: block; margin-left: auto; margin-right: auto;'/>";
		}
		return contentOut;
	}
}
