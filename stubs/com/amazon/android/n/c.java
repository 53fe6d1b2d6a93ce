/* Part of the Kiwi stand-in (see com.amazon.android.Kiwi): a handler of Kiwi's events. */
package com.amazon.android.n;

public interface c {

	/** The event type it handles. */
	f a();

	void a(d evento);

	/** Its place among the handlers. */
	a b();
}
