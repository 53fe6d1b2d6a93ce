/* Part of the Kiwi stand-in (see com.amazon.android.Kiwi): a handler's place among the handlers. */
package com.amazon.android.n;

public enum a {
	MIDDLE
}
