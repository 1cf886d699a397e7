/*
 * Holds one contact address record and renders it as an HTML table for display. The record covers
 * five name lines, street, postal and contact data, a hint and geo coordinates. Fields are filled
 * through the constructor or through single setters. getHtmlAddressString reads them all, skips
 * any null or empty value, and emits one row per remaining value in a fixed order: the five name
 * lines, street, the combined plz/city/country line, telephone, email, web link and hint. Every
 * value goes through TextUtils.htmlEncode before it enters the markup, and the Context is used
 * only to look up the post-address caption.
 */
package de.renmeno.tourset.models;

import android.content.Context;
import android.text.TextUtils;

import de.renmeno.tourset.R;

public class Address
{
	private int id;
	private String addressName1;
	private String addressName2;
	private String addressName3;
	private String addressName4;
	private String addressName5;
	private String street;
	private String lkz;
	private String plz;
	private String city;
	private String countryName;
	private String telephone;
	private String email;
	private String internet;
	private String internetText;
	private String hint;
	/**
	 * When set, getHtmlAddressString puts a caption block read from
	 * R.string.address_is_post_address above the table.
	 */
	private boolean isPostAddress;
	private float latitude;
	private float longitude;
	/**
	 * Only the constructor and its own getter and setter touch it; nothing else in the class reads
	 * it.
	 */
	@SuppressWarnings("unused")
	private int geoNumber;
	/**
	 * The constructor does not assign it, so it stays 0 until setSort is called.
	 */
	@SuppressWarnings("unused")
	private int sort;

	/**
	 * Takes every field except sort, in declaration order. Callers passing values by position must
	 * keep that order, because the many String parameters cannot be told apart by type.
	 */
	public Address(int id, String addressName1, String addressName2,
			String addressName3, String addressName4, String addressName5,
			String street, String lkz, String plz, String city,
			String countryName, String telephone, String email, String internet,
			String internetText, String hint, boolean isPostAddress,
			float latitude, float longitude, int geoNumber)
	{
		super();
		this.id = id;
		this.addressName1 = addressName1;
		this.addressName2 = addressName2;
		this.addressName3 = addressName3;
		this.addressName4 = addressName4;
		this.addressName5 = addressName5;
		this.street = street;
		this.lkz = lkz;
		this.plz = plz;
		this.city = city;
		this.countryName = countryName;
		this.telephone = telephone;
		this.email = email;
		this.internet = internet;
		this.internetText = internetText;
		this.hint = hint;
		this.isPostAddress = isPostAddress;
		this.latitude = latitude;
		this.longitude = longitude;
		this.geoNumber = geoNumber;
	}

	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getAddressName1()
	{
		return addressName1;
	}

	public void setAddressName1(String addressName1)
	{
		this.addressName1 = addressName1;
	}

	public String getAddressName2()
	{
		return addressName2;
	}

	public void setAddressName2(String addressName2)
	{
		this.addressName2 = addressName2;
	}

	public String getAddressName3()
	{
		return addressName3;
	}

	public void setAddressName3(String addressName3)
	{
		this.addressName3 = addressName3;
	}

	public String getAddressName4()
	{
		return addressName4;
	}

	public void setAddressName4(String addressName4)
	{
		this.addressName4 = addressName4;
	}

	public String getAddressName5()
	{
		return addressName5;
	}

	public void setAddressName5(String addressName5)
	{
		this.addressName5 = addressName5;
	}

	public String getStreet()
	{
		return street;
	}

	public void setStreet(String street)
	{
		this.street = street;
	}

	public String getLkz()
	{
		return lkz;
	}

	public void setLkz(String lkz)
	{
		this.lkz = lkz;
	}

	public String getPlz()
	{
		return plz;
	}

	public void setPlz(String plz)
	{
		this.plz = plz;
	}

	public String getCity()
	{
		return city;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public String getCountryName()
	{
		return countryName;
	}

	public void setCountryName(String countryName)
	{
		this.countryName = countryName;
	}

	public String getTelephone()
	{
		return telephone;
	}

	public void setTelephone(String telephone)
	{
		this.telephone = telephone;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getInternet()
	{
		return internet;
	}

	public void setInternet(String internet)
	{
		this.internet = internet;
	}

	public String getInternetText()
	{
		return internetText;
	}

	public void setInternetText(String internetText)
	{
		this.internetText = internetText;
	}

	public String getHint()
	{
		return hint;
	}

	public void setHint(String hint)
	{
		this.hint = hint;
	}

	public boolean isPostAddress()
	{
		return isPostAddress;
	}

	public void setPostAddress(boolean isPostAddress)
	{
		this.isPostAddress = isPostAddress;
	}

	public int getSort()
	{
		return sort;
	}

	public void setSort(int sort)
	{
		this.sort = sort;
	}

	public float getLatitude()
	{
		return latitude;
	}

	public void setLatitude(float latitude)
	{
		this.latitude = latitude;
	}

	public float getLongitude()
	{
		return longitude;
	}

	public void setLongitude(float longitude)
	{
		this.longitude = longitude;
	}

	public int getGeoNumber()
	{
		return geoNumber;
	}

	public void setGeoNumber(int geoNumber)
	{
		this.geoNumber = geoNumber;
	}
	
	/**
	 * Builds the markup fresh on each call from the current field values, so setter changes show
	 * up on the next call.
	 */
	public String getHtmlAddressString(Context context)
	{
		StringBuilder html = new StringBuilder();
		if (this.isPostAddress)
		{
			html.append("<div style='padding-bottom:7px;'>");
			html.append(context.getString(R.string.address_is_post_address));
			html.append("</div>");
		}
		html.append("<table>");
		if ((this.addressName1 != null) && (!this.addressName1.isEmpty()))
		{
			html.append("<tr bgcolor=\"#FFF4C6\"><td style='padding-left:5px; padding-right:5px;'>");
			html.append(TextUtils.htmlEncode(this.addressName1));
			html.append("</td></tr>");
		}
		if ((this.addressName2 != null) && (!this.addressName2.isEmpty()))
		{
			html.append("<tr bgcolor=\"#FFF4C6\"><td style='padding-left:5px; padding-right:5px;'>");
			html.append(TextUtils.htmlEncode(this.addressName2));
			html.append("</td></tr>");
		}
		if ((this.addressName3 != null) && (!this.addressName3.isEmpty()))
		{
			html.append("<tr bgcolor=\"#FFF4C6\"><td style='padding-left:5px; padding-right:5px;'>");
			html.append(TextUtils.htmlEncode(this.addressName3));
			html.append("</td></tr>");
		}
		if ((this.addressName4 != null) && (!this.addressName4.isEmpty()))
		{
			html.append("<tr bgcolor=\"#FFF4C6\"><td style='padding-left:5px; padding-right:5px;'>");
			html.append(TextUtils.htmlEncode(this.addressName4));
			html.append("</td></tr>");
		}
		if ((this.addressName5 != null) && (!this.addressName5.isEmpty()))
		{
			html.append("<tr bgcolor=\"#FFF4C6\"><td style='padding-left:5px; padding-right:5px;'>");
			html.append(TextUtils.htmlEncode(this.addressName5));
			html.append("</td></tr>");
		}
		if ((this.street != null) && (!this.street.isEmpty()))
		{
			html.append("<tr bgcolor=\"#FFF4C6\"><td style='padding-left:5px; padding-right:5px;'>");
			html.append(TextUtils.htmlEncode(this.street));
			html.append("</td></tr>");
		}
		// Each present part brings its own separator. For example plz "12345", city "Berlin" and
		// country "Deutschland" give " 12345 Berlin, Deutschland", and a country alone gives ",
		// Deutschland". The leading space or comma stays in the encoded cell.
		String cityInfo = "";
		if ((this.plz != null) && (!this.plz.isEmpty()))
		{
			cityInfo += " " + this.plz;
		}
		if ((this.city != null) && (!this.city.isEmpty()))
		{
			cityInfo += " " + this.city;
		}
		if ((this.countryName != null) && (!this.countryName.isEmpty()))
		{
			cityInfo += ", " + this.countryName;
		}
		// Drops the row when nothing was added. It also drops it when a whitespace-only country
		// name left just a comma, since ",  " trims to ",".
		if (!cityInfo.trim().equals("") && !cityInfo.trim().equals(","))
		{
			html.append("<tr bgcolor=\"#FFF4C6\"><td style='padding-left:5px; padding-right:5px;'>");
			html.append(TextUtils.htmlEncode(cityInfo));
			html.append("</td></tr>");
		}
		// All spaces are removed from the tel: target while the visible text keeps them, so "+49
		// 30 1234" links to "tel:+49301234".
		if ((this.telephone != null) && (!this.telephone.isEmpty()))
		{
			html.append("<tr bgcolor=\"#FFF4C6\"><td style='padding-left:5px; padding-right:5px;'><img src=file:///android_res/drawable/content_link_phone_icon.png width='8 px' height ='8 px' style='padding-bottom:1px;'><a href=\"tel:");
			html.append(TextUtils.htmlEncode(this.telephone.replace(" ", "")));
			html.append("\"> ");
			html.append(TextUtils.htmlEncode(this.telephone));
			html.append("</a></td></tr>");
		}
		if ((this.email != null) && (!this.email.isEmpty()))
		{
			html.append("<tr bgcolor=\"#FFF4C6\"><td style='padding-left:5px; padding-right:5px;'><img src=file:///android_res/drawable/content_link_go_icon.png width='4 px' height ='8 px' style='padding-bottom:1px; padding-left:2px; padding-right:2px;'><a href=\"mailto:");
			html.append(TextUtils.htmlEncode(this.email));
			html.append("\"> ");
			html.append(TextUtils.htmlEncode(this.email));
			html.append("</a></td></tr>");
		}
		if ((this.internetText != null) && (!this.internetText.isEmpty()))
		{
			html.append("<tr bgcolor=\"#FFF4C6\"><td style='padding-left:5px; padding-right:5px;'><img src=file:///android_res/drawable/content_link_go_icon.png width='4 px' height ='8 px' style='padding-bottom:1px; padding-left:2px; padding-right:2px;'><a href=\"");
			html.append(TextUtils.htmlEncode((this.internet == null || this.internet.isEmpty()) ? "" : (this.internet.startsWith("http") ? this.internet : "http://" + this.internet)));
			html.append("\"> ");
			html.append(TextUtils.htmlEncode(this.internetText));
			html.append("</a></td></tr>");
		}
		else if ((this.internet != null) && (!this.internet.isEmpty()))
		{
			html.append("<tr bgcolor=\"#FFF4C6\"><td style='padding-left:5px; padding-right:5px;'><img src=file:///android_res/drawable/content_link_go_icon.png width='4 px' height ='8 px' style='padding-bottom:1px; padding-left:2px; padding-right:2px;'><a href=\"");
			html.append(TextUtils.htmlEncode(this.internet.startsWith("http") ? this.internet : "http://" + this.internet));
			html.append("\"> ");
			html.append(TextUtils.htmlEncode(this.internet));
			html.append("</a></td></tr>");
		}
		// The hint always comes last, below all contact rows.
		if ((this.hint != null) && (!this.hint.isEmpty()))
		{
			html.append("<tr bgcolor=\"#FFF4C6\"><td style='padding-left:5px; padding-right:5px;'>");
			html.append(TextUtils.htmlEncode(this.hint));
			html.append("</td></tr>");
		}
		// The table is closed and returned even when every field was empty, which gives just
		// "<table></table>" plus the caption if isPostAddress is set.
		html.append("</table>");
		return html.toString();
	}
}
