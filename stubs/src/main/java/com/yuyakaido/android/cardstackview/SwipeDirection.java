// Stand-in for CardStackView 1.x (com.yuyakaido.android.cardstackview): not served here; only what the app calls.
package com.yuyakaido.android.cardstackview;

public enum SwipeDirection {
    Left, Right
}
