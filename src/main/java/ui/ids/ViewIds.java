/*
 * Copies view id resources from R.id into mutable static int fields, so other code can look up
 * views without referencing R.
 */
package ui.ids;

public abstract class ViewIds {
  /**
   * Each value is read once at class initialization; these are view ids for lookup, not views
   * themselves.
   */
  public static int fakeBarcodeImageView = R.id.fakeBarcodeImageView;
  public static int flWebViewFragment = R.id.flWebViewFragment;
  public static int webView = R.id.webView;
  public static int closeSheetButton = R.id.closeSheetButton;
  public static int addedAtText = R.id.addedAtText;
  public static int descriptionTextView = R.id.descriptionTextView;
  public static int testBanner = R.id.testBanner;
  public static int empty_view = R.id.empty_view;
  public static int imageButtonTextView = R.id.imageButtonTextView;
  public static int titleTextView = R.id.titleTextView;
  public static int rowTextContainer = R.id.rowTextContainer;
  public static int rowContainer = R.id.rowContainer;
}
