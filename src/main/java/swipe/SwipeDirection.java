/*
 * Defines the four swipe directions, plus fixed-size lists grouping them as horizontal, vertical,
 * or all in declaration order.
 */
package swipe;

import java.util.Arrays;
import java.util.List;

public enum SwipeDirection {
    Left, Right, Top, Bottom;

    public static final List HORIZONTAL = Arrays.asList(Left, Right);
    public static final List VERTICAL = Arrays.asList(Top, Bottom);
    public static final List ALL = Arrays.asList(SwipeDirection.values());
}
