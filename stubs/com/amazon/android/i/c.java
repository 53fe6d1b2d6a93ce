/* Part of the Kiwi stand-in (see com.amazon.android.Kiwi): the lifecycle event types. */
package com.amazon.android.i;

public enum c implements com.amazon.android.n.f {
	RESUME
}
