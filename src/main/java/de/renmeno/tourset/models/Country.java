package de.renmeno.tourset.models;

import de.renmeno.tourset.interfaces.BasicDialogListFragmentAdapterItem;

import java.io.Serializable;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * A country of the tourset catalog (or of the user POI country list): its id and name. The
 * country dialog lists show the name.
 */
public class Country implements Serializable, BasicDialogListFragmentAdapterItem
{
	private int id;
	private String name;

	public Country(int id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public int getId()
	{
		return id;
	}

	public String getName()
	{
		return name;
	}

	@Override
	public String getItemName()
	{
		return name;
	}

	/**
	 * Comparator for sorting {@link Country}s by name, as BasePoi.OrderByName sorts POIs.
	 */
	public static class OrderByName implements Comparator<Country>
	{
		private final Collator collator = Collator.getInstance(Locale.GERMAN);

		@Override
		public int compare(Country country1, Country country2)
		{
			return collator.compare(country1.getName(), country2.getName());
		}
	}
}
