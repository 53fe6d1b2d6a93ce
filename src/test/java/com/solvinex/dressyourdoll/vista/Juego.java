package com.solvinex.dressyourdoll.vista;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvinex.dressyourdoll.R;
import com.solvinex.dressyourdoll.components.BotonPrenda;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Plays the game as a player does: starts and leaves the doll screen, taps and reads it. */
class Juego {

	/** Players created since the last call to grabaSonidos. */
	static final List<ShadowMediaPlayer> sonidos = new ArrayList<ShadowMediaPlayer>();
	private static ActivityController<VestirMuneca> ultima;

	static ActivityController<VestirMuneca> arranca() {
		ultima = Robolectric.buildActivity(VestirMuneca.class).setup();
		return ultima;
	}

	/** Leaves the last doll screen if a failed test did not, so its static state does not outlive the test. */
	static void cierra() {
		if (ultima != null && !ultima.get().isDestroyed()) {
			sale(ultima);
		}
		ultima = null;
	}

	/** Leaves the screen as the player does; its onPause clears the static state. */
	static void sale(ActivityController<VestirMuneca> pantalla) {
		pantalla.pause().stop().destroy();
	}

	static void pulsaMenu(Activity actividad, String nombre) {
		ListView lista = actividad.findViewById(R.id.listaPrendas);
		for (int i = 0; i < lista.getCount(); i++) {
			if (nombre.equals(((BotonPrenda) lista.getItemAtPosition(i)).getNombre())) {
				lista.performItemClick(lista.getAdapter().getView(i, null, lista), i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		throw new AssertionError("no menu entry " + nombre);
	}

	/** Puts a garment on through its submenu and goes back to the root. */
	static void viste(Activity actividad, String prenda) {
		pulsaMenu(actividad, "menu_ropa");
		pulsaMenu(actividad, prenda);
	}

	static void toca(View vista) {
		vista.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Image names on the doll, in drawing order. */
	static List<String> enLaMuneca(Activity actividad) {
		ViewGroup marco = actividad.findViewById(R.id.framePrendas);
		List<String> prendas = new ArrayList<String>();
		for (int i = 0; i < marco.getChildCount(); i++) {
			prendas.add((String) marco.getChildAt(i).getTag());
		}
		return prendas;
	}

	static int recurso(Drawable imagen) {
		return shadowOf(imagen).getCreatedFromResId();
	}

	static void grabaSonidos() {
		sonidos.clear();
		ShadowMediaPlayer.setMediaInfoProvider(fuente -> new ShadowMediaPlayer.MediaInfo(100, 0));
		ShadowMediaPlayer.setCreateListener((reproductor, sombra) -> sonidos.add(sombra));
	}

	static List<Integer> sonidosOidos() {
		List<Integer> oidos = new ArrayList<Integer>();
		for (ShadowMediaPlayer sonido : sonidos) {
			if (sonido.getState() == ShadowMediaPlayer.State.STARTED) {
				oidos.add(sonido.getSourceResId());
			}
		}
		return oidos;
	}

	/** Waits for the background work of AsyncTasks and threads, running what they post on the main thread. */
	static void espera(Callable<Boolean> condicion) throws Exception {
		for (int i = 0; i < 100 && !condicion.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (!condicion.call()) {
			throw new AssertionError("timed out");
		}
	}
}
