package app.resources;

import java.util.HashMap;

/**
 * The country info part's binding layouts by their root tag ("layout/" + name + "_0"), which its
 * binder mapper's getLayoutId reads.
 */
public final class CountryInfoLayoutIdLookup {

    public static final HashMap<String, Integer> lookup = new HashMap<>(6);

    static {
        lookup.put("layout/country_info_fragment_hub_0", LayoutIds.country_info_fragment_hub);
        lookup.put("layout/country_info_fragment_speed_limits_0", LayoutIds.country_info_fragment_speed_limits);
        lookup.put("layout/item_country_info_0", LayoutIds.item_country_info);
        lookup.put("layout/li_country_info_header_0", LayoutIds.li_country_info_header);
        lookup.put("layout/li_country_info_topic_0", LayoutIds.li_country_info_topic);
        lookup.put("layout/li_divider_0", LayoutIds.li_divider);
    }

    private CountryInfoLayoutIdLookup() {
    }
}
