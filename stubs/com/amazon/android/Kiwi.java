/*
 * Stand-in for Amazon's Kiwi DRM library, which no registry serves. Its licence service always
 * refuses: every screen that asks is shown the "licence not verified" dialog, whose button closes
 * that screen. Nothing lets the check pass.
 */
package com.amazon.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.amazon.android.f.ActivityResultHandler;

import java.util.ArrayList;
import java.util.List;

public final class Kiwi {

	/** Id of the "licence not verified" dialog, shown through Activity.showDialog. */
	public static final int DIALOGO_LICENCIA_NO_VERIFICADA = 0x4b697769;

	private static final List<com.amazon.android.n.c> manejadores = new ArrayList<com.amazon.android.n.c>();
	private static final ActivityResultHandler resultados = new ActivityResultHandler();

	private Kiwi() {
	}

	/** Registers a handler of Kiwi's events. */
	public static void registra(com.amazon.android.n.c manejador) {
		manejadores.add(manejador);
	}

	/** Asks the licence service, which refuses, so the refusal dialog is shown. */
	public static void onCreate(Activity actividad, boolean verificarLicencia) {
		actividad.showDialog(DIALOGO_LICENCIA_NO_VERIFICADA);
	}

	public static Dialog onCreateDialog(final Activity actividad, int id) {
		if (id != DIALOGO_LICENCIA_NO_VERIFICADA) {
			return null;
		}
		return new AlertDialog.Builder(actividad)
				.setTitle("Licence not verified")
				.setMessage("This copy could not be verified by the Amazon Appstore.")
				.setCancelable(false)
				.setPositiveButton("Close", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						actividad.finish();
					}
				}).create();
	}

	/** Hands a RESUME event carrying the activity to the handlers of that event. */
	public static void onResume(Activity actividad) {
		com.amazon.android.i.b evento = new com.amazon.android.i.b(actividad);
		for (com.amazon.android.n.c manejador : manejadores) {
			if (manejador.a() == com.amazon.android.i.c.RESUME) {
				manejador.a(evento);
			}
		}
	}

	/** True only for the request code of Kiwi's pending result, which is then cleared. */
	public static boolean onActivityResult(Activity actividad, int requestCode, int resultCode, Intent data) {
		return resultados.consumeResultado(requestCode);
	}

	public static void onStart(Activity actividad) {
	}

	public static void onStop(Activity actividad) {
	}

	public static void onPause(Activity actividad) {
	}

	public static void onDestroy(Activity actividad) {
	}
}
