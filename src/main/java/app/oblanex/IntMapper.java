/*
 * Declares one operation that turns an int into an int.
 */
package app.oblanex;

public interface IntMapper {
  int map(int value);
}
