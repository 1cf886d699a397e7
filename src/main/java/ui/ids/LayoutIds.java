/*
 * Copies four layout resource ids from R.layout into mutable static int fields for static lookup.
 */
package ui.ids;

/**
 * Abstract with only static fields, so it is used for its fields alone and never instantiated.
 */
public abstract class LayoutIds {
  public static int mobilitybox_ticket_card = R.layout.mobilitybox_ticket_card;
  public static int fragment_mobilitybox_identification = R.layout.fragment_mobilitybox_identification;
  public static int fragment_mobilitybox_ticket_inspection = R.layout.fragment_mobilitybox_ticket_inspection;
  public static int fragment_mobilitybox_bottom_sheet = R.layout.fragment_mobilitybox_bottom_sheet;
}
