/*
 * Describes one category entry: display and internal names, sort order, parent id, type, media
 * references and a favourite flag. The description string is turned into a CategoryType through
 * CategoryType.convert, both in the constructors and in setDescription, so only the converted
 * value is kept. A second constructor builds a category from a bare name, with zero ids and empty
 * strings.
 */
package de.renmeno.tourset.models;

import de.renmeno.tourset.enums.CategoryType;

import java.io.Serializable;

public class Category implements Serializable
{
	private static final long serialVersionUID = 753519101663409139L;
	private int id;
	private String name;
	private String internalName;
	private int sort;
	private int parentId;
	/**
	 * Holds the converted type, not the raw string. getDescription returns this CategoryType while
	 * setDescription takes a String.
	 */
	private CategoryType description;
	private int mediaPictureId;
	/**
	 * There is a getter but no setter, so only a constructor can set it.
	 */
	private int listIconID;
	private Media listIconMedia;
	private Media headerPicture;
	private boolean isFavorite;
	private String os;

	/**
	 * The id parameters and the Media objects are stored separately. Nothing here checks that
	 * mediaPicId or listIconId match lim or headerPic.
	 */
	public Category(int id, String name, String internalName, int sort, int parentId, String description, int mediaPicId, int listIconId, boolean isFavorite, String os, Media lim, Media headerPic)
	{
		super();
		this.id = id;
		this.name = name;
		this.internalName = internalName;
		this.sort = sort;
		this.parentId = parentId;
		this.setDescription(description);
		this.mediaPictureId = mediaPicId;
		this.listIconID = listIconId;
		this.isFavorite = isFavorite;
		this.os = os;
		this.listIconMedia = lim;
		this.headerPicture = headerPic;
	}

	/**
	 * Uses -1 for the list icon id while the other ids are 0, and leaves both Media references
	 * null.
	 */
	public Category(String newCategoryName)
	{
		super();
		this.id=0;
		this.name = newCategoryName;
		this.internalName ="";
		this.sort = 0;
		this.parentId = 0;
		this.setDescription("");
		this.mediaPictureId = 0;
		this.listIconID = -1;
		this.isFavorite = false;
		this.os = "";
		this.listIconMedia = null;
		this.headerPicture = null;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getInternalName()
	{
		return internalName;
	}

	public void setInternalName(String internalName)
	{
		this.internalName = internalName;
	}

	public int getSort()
	{
		return sort;
	}

	public void setSort(int sort)
	{
		this.sort = sort;
	}

	public int getParentId()
	{
		return parentId;
	}

	public void setParentId(int parentId)
	{
		this.parentId = parentId;
	}

	public CategoryType getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description =  CategoryType.convert(description);
	}

	public int getMediaPictureId()
	{
		return mediaPictureId;
	}
	
	public int getListIconId()
	{
		return listIconID;
	}

	public void setMediaPictureId(int mediaPictureId)
	{
		this.mediaPictureId = mediaPictureId;
	}
	
	public boolean isFavorite()
	{
		return isFavorite;
	}

	public void setFavorite(boolean isFavorite)
	{
		this.isFavorite = isFavorite;
	}

	public Media getListIconMedia()
	{
		return listIconMedia;
	}

	public void setListIconMedia(Media listIconMedia)
	{
		this.listIconMedia = listIconMedia;
	}

	public Media getHeaderPicture()
	{
		return headerPicture;
	}

	public void setHeaderPicture(Media headerPicture)
	{
		this.headerPicture = headerPicture;
	}

	public String getOs()
	{
		return os;
	}

	public void setOs(String os)
	{
		this.os = os;
	}

}
