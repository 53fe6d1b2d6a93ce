/*
 * Reacts to activity resume events: when a result is still pending from an earlier
 * startActivityForResult call, it finishes the activity that the old activity launched and
 * retargets the pending result to the resumed activity.
 */
package com.amazon.android.f;

import android.app.Activity;

final class ResumeHandler implements com.amazon.android.n.c {

	private ActivityResultHandler owner;
	
	
	ResumeHandler(ActivityResultHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public final com.amazon.android.n.f a() {
		return com.amazon.android.i.c.RESUME;
	}

	@Override
	public final void a(final com.amazon.android.n.d event) {
		com.amazon.android.i.b resumeEvent = (com.amazon.android.i.b) event;
		
		// A null value means no result is awaited, so the resume needs no action.
		PendingResult result = (PendingResult) owner.pending.get();
		if (result != null) {
			// If we resume with a pending result, the context changed since the startActivityForResult call.
			// Retarget the result to the new context.
			Activity pending = resumeEvent.a;
			
			ActivityResultHandler.logger.error("Context changed while awaiting result!");
			
			if (result.activity != null) {
				ActivityResultHandler.logger.error("Finishing activity from old context: " + result.activity);
				// Uses the stored request code so the old activity finishes the child it started.
				result.activity.finishActivity(result.requestCode);
			}
			result.reset(pending);
		}
	}

	@Override
	public final com.amazon.android.n.a b() {
		return com.amazon.android.n.a.MIDDLE;
	}
	
}
