/*
 * Maps a layout tag string to its layout resource id; it holds one entry.
 */
package app.resources3;

import java.util.HashMap;

public abstract class LayoutBindingLookup {
  public static final HashMap layoutIds = new HashMap(1);

  static {
    layoutIds.put("layout/search_edit_view_0", R.layout.search_edit_view);
  }
}
