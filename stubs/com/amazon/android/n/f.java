/* Part of the Kiwi stand-in (see com.amazon.android.Kiwi): an event type. */
package com.amazon.android.n;

public interface f {
}
