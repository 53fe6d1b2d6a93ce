/* Part of the Kiwi stand-in (see com.amazon.android.Kiwi): the event of an activity's lifecycle. */
package com.amazon.android.i;

import android.app.Activity;

public final class b implements com.amazon.android.n.d {

	public final Activity a;

	public b(Activity actividad) {
		this.a = actividad;
	}
}
