/* Stand-in for card-stack-view (com.yuyakaido.android:card-stack-view, not served): the direction a
 * card leaves the stack in. */
package com.yuyakaido.android.cardstackview;

public enum Direction {
    Left, Right, Bottom
}
