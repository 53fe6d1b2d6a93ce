/*
 * Tests the memory game. The menu entry launches it and leaves the dressed doll as it was. One
 * full round deals the cards face up, turns them down, handles a wrong pair, a matching pair and a
 * cleared board, then deals the next level. Card order comes from cartas, which reads the grid row
 * by row. destapa drives the game's delayed answers by sleeping past their delay and then running
 * main-looper tasks. Waits use espera, because some work runs off the main thread.
 */
package com.solvinex.dressyourdoll.vista;

import static com.solvinex.dressyourdoll.vista.Juego.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solvinex.dressyourdoll.R;
import com.solvinex.dressyourdoll.vista.manager.Constantes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MemoryTest {

	@After
	public void cierra() {
		Juego.cierra();
	}

	/**
	 * Reads the grid top to bottom and left to right, so a list index names the same card until
	 * the board is dealt again.
	 */
	private static List<ImageButton> cartas(Memory juego) {
		ViewGroup tabla = juego.findViewById(R.id.tablaPrincipal);
		List<ImageButton> cartas = new ArrayList<ImageButton>();
		for (int fila = 0; fila < tabla.getChildCount(); fila++) {
			ViewGroup celdas = (ViewGroup) tabla.getChildAt(fila);
			for (int i = 0; i < celdas.getChildCount(); i++) {
				cartas.add((ImageButton) celdas.getChildAt(i));
			}
		}
		return cartas;
	}

	private static boolean bocaAbajo(ImageButton carta) {
		// A card counts as face down only while it shows carta_reverso.
		return recurso(carta.getDrawable()) == R.drawable.carta_reverso;
	}

	/** Taps two cards and handles the game's answer, stopping while the OK image shows. */
	private static void destapa(Memory juego, ImageButton... cartas) throws Exception {
		for (ImageButton carta : cartas) {
			carta.performClick();
		}
		// Sleeps past the time a wrong pair stays visible, so the delayed turn-back is due when
		// the looper runs.
		Thread.sleep(Constantes.TIEMPO_VISUALIZACION_ERROR + 300);
		ShadowLooper principal = shadowOf(Looper.getMainLooper());
		// Runs one main-looper task at a time and stops as soon as imgOk shows, so the test sees
		// the OK state before the next level is dealt.
		while (!principal.isIdle() && juego.findViewById(R.id.imgOk).getVisibility() == View.GONE) {
			principal.runOneTask();
		}
	}

	@Test
	public void laEntradaDelMenuArrancaMemoryYLaMunecaSigueIgualAlVolver() {
		ActivityController<VestirMuneca> controlador = arranca();
		VestirMuneca pantalla = controlador.get();
		toca(pantalla.findViewById(R.id.btn_aviso_inicial));
		viste(pantalla, "camiseta_margarita_azul");

		pulsaMenu(pantalla, "juego_memory");
		Intent juego = shadowOf(pantalla).getNextStartedActivity();
		assertEquals(Memory.class.getName(), juego.getComponent().getClassName());
		// Walks the doll screen back from stop to resume, as happens when the player returns from
		// Memory.
		controlador.pause().stop().restart().start().resume();
		assertFalse(pantalla.isFinishing());
		assertEquals(Arrays.asList("camiseta_margarita_azul"), enLaMuneca(pantalla));
		// Six entries means the menu is back at its root after the submenu tap.
		assertEquals(6, ((ListView) pantalla.findViewById(R.id.listaPrendas)).getCount());
	}

	@Test
	public void reparteAciertaFallaYPasaDeNivel() throws Exception {
		// Created but not started, so the cards can be read while they are still dealt face up.
		ActivityController<Memory> controlador = Robolectric.buildActivity(Memory.class).create();
		Memory juego = controlador.get();
		TextView puntuacion = juego.findViewById(R.id.txtPuntuacion);
		assertEquals("0", puntuacion.getText().toString());
		List<ImageButton> cartas = cartas(juego);
		assertEquals(6, cartas.size());
		// Dealt face up, three pairs; then turned face down.
		List<Integer> caras = new ArrayList<Integer>();
		for (ImageButton carta : cartas) {
			assertFalse(bocaAbajo(carta));
			caras.add(recurso(carta.getDrawable()));
		}
		controlador.start().resume().visible();
		espera(() -> bocaAbajo(cartas.get(0)) && bocaAbajo(cartas.get(5)));
		ImageButton primera = cartas.get(0);
		// With three pairs, each face appears exactly twice, so the last index of card 0's face is
		// its partner.
		ImageButton pareja = cartas.get(caras.lastIndexOf(caras.get(0)));
		// At most two cards share a face, so if card 1 matches card 0, card 2 cannot.
		ImageButton otra = cartas.get(caras.get(1).equals(caras.get(0)) ? 2 : 1);

		// Tapping the open card again turns it back.
		primera.performClick();
		assertEquals(caras.get(0).intValue(), recurso(primera.getDrawable()));
		primera.performClick();
		assertTrue(bocaAbajo(primera));

		// Two different cards turn back; a pair stays up.
		destapa(juego, primera, otra);
		assertTrue(bocaAbajo(primera) && bocaAbajo(otra));
		destapa(juego, primera, pareja);
		assertEquals(caras.get(0).intValue(), recurso(primera.getDrawable()));
		assertEquals(caras.get(0).intValue(), recurso(pareja.getDrawable()));
		primera.performClick();
		assertFalse(bocaAbajo(primera));

		// Clearing the board: a point, the OK image, then the next level is dealt.
		boolean[] hechas = new boolean[cartas.size()];
		// Marks the pair already solved, so the loop below taps each of the other pairs exactly
		// once.
		hechas[cartas.indexOf(primera)] = hechas[cartas.indexOf(pareja)] = true;
		for (int i = 0; i < cartas.size(); i++) {
			int j = caras.lastIndexOf(caras.get(i));
			if (!hechas[i]) {
				hechas[i] = hechas[j] = true;
				destapa(juego, cartas.get(i), cartas.get(j));
			}
		}
		// Clearing one board gives PUNTOS_ACUMULAR_JUEGO points.
		assertEquals(Integer.toString(Constantes.PUNTOS_ACUMULAR_JUEGO), puntuacion.getText().toString());
		assertEquals(View.VISIBLE, juego.findViewById(R.id.imgOk).getVisibility());
		// The OK image waits off the main thread, which stays free meanwhile.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		// Still visible after the main looper idles, so the OK wait is running elsewhere and the
		// main thread stays free.
		assertEquals(View.VISIBLE, juego.findViewById(R.id.imgOk).getVisibility());
		espera(() -> juego.findViewById(R.id.imgOk).getVisibility() == View.GONE);
		List<ImageButton> nuevas = cartas(juego);
		assertEquals(6, nuevas.size());
		// The next level builds new buttons rather than reusing the old ones.
		assertFalse(nuevas.contains(primera));
		assertFalse(bocaAbajo(nuevas.get(0)));
	}
}
