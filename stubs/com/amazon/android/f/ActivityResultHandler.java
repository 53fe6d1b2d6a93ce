/*
 * Part of the Kiwi stand-in (see com.amazon.android.Kiwi): holds the result Kiwi waits for, if any,
 * and registers the ResumeHandler that moves it to the activity that resumes.
 */
package com.amazon.android.f;

import android.util.Log;

import com.amazon.android.Kiwi;

import java.util.concurrent.atomic.AtomicReference;

public final class ActivityResultHandler {

	static final Registro logger = new Registro();

	final AtomicReference<PendingResult> pending = new AtomicReference<PendingResult>();

	public ActivityResultHandler() {
		Kiwi.registra(new ResumeHandler(this));
	}

	/** True only for the request code of the pending result, which is then cleared. */
	public boolean consumeResultado(int requestCode) {
		PendingResult result = pending.get();
		return result != null && result.requestCode == requestCode && pending.compareAndSet(result, null);
	}

	static final class Registro {
		void error(String mensaje) {
			Log.e("Kiwi", mensaje);
		}
	}
}
