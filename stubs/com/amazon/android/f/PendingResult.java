/* Part of the Kiwi stand-in (see com.amazon.android.Kiwi): a result Kiwi waits for. */
package com.amazon.android.f;

import android.app.Activity;

final class PendingResult {

	Activity activity;
	int requestCode;

	/** Moves the result to the given activity. */
	void reset(Activity actividad) {
		this.activity = actividad;
	}
}
