/*
 * Holds two reassignable public static int identifiers, consecutive values 2131886081 and
 * 2131886082.
 */
package app.resources4;

public abstract class StringIds {
  public static int mtrl_badge_content_description = 2131886081;

  public static int navigation_numberOfDays = 2131886082;
}
