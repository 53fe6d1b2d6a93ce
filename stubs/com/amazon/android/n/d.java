/* Part of the Kiwi stand-in (see com.amazon.android.Kiwi): an event handed to the handlers. */
package com.amazon.android.n;

public interface d {
}
