/*
 * Exercises the VestirMuneca screen under Robolectric through Juego's helpers, and checks several
 * things: what the screen shows on launch, how taps on the menu list open submenus and go back,
 * how garments are bought, worn, replaced and cleared, and which state comes back on a second
 * launch. Each screen test starts an activity with arranca and ends it with sale. Where state must
 * outlive the activity, such as points, worn garments or the dismissed notice, the test launches a
 * second controller and checks it there. A few tests call the parser, buyer and group managers
 * directly with the application context.
 */
package com.solvinex.dressyourdoll.vista;

import static com.solvinex.dressyourdoll.vista.Juego.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.solvinex.dressyourdoll.R;
import com.solvinex.dressyourdoll.components.BotonPrenda;
import com.solvinex.dressyourdoll.components.EstadoActividad;
import com.solvinex.dressyourdoll.components.GrupoPrendas;
import com.solvinex.dressyourdoll.data.EstadoActividadDAO;
import com.solvinex.dressyourdoll.vista.manager.CompradorPrendasManagerImpl;
import com.solvinex.dressyourdoll.vista.manager.Constantes;
import com.solvinex.dressyourdoll.vista.manager.GrupoPrendasManager;
import com.solvinex.dressyourdoll.vista.manager.GrupoPrendasManagerImpl;
import com.solvinex.dressyourdoll.vista.xml.OpcionesMenuParser;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class VestirMunecaTest {

	/**
	 * JUnit calls this after every test, whether it passed or failed, so Juego.cierra runs between
	 * tests.
	 */
	@After
	public void cierra() {
		Juego.cierra();
	}

	/**
	 * Returns the score as the text of txtPuntuacion, so tests compare strings such as "30" rather
	 * than numbers.
	 */
	private static String puntos(VestirMuneca pantalla) {
		return ((TextView) pantalla.findViewById(R.id.txtPuntuacion)).getText().toString();
	}

	/** The row of a menu entry, as the list draws it. */
	private static View fila(VestirMuneca pantalla, String nombre) {
		// Entries are found by name, not position, so the tests hold even if the menu order
		// shifts.
		ListView lista = pantalla.findViewById(R.id.listaPrendas);
		for (int i = 0; i < lista.getCount(); i++) {
			if (nombre.equals(((BotonPrenda) lista.getItemAtPosition(i)).getNombre())) {
				// Passing a null convertView makes the adapter build a fresh row, independent of
				// the rows the list already has on screen.
				return lista.getAdapter().getView(i, null, lista);
			}
		}
		// An absent entry fails the test with its name as the message.
		throw new AssertionError(nombre);
	}

	/**
	 * Dismisses the initial notice through its button, which adds the notice points before any
	 * purchase.
	 */
	private static VestirMuneca conAvisoInicial(ActivityController<VestirMuneca> controlador) {
		toca(controlador.get().findViewById(R.id.btn_aviso_inicial));
		return controlador.get();
	}

	@Test
	public void arrancaConHabitacionMunecaMenuPuntuacionAvisoAnuncioYLicencia() {
		ActivityController<VestirMuneca> controlador = arranca();
		VestirMuneca pantalla = controlador.get();

		assertEquals(R.drawable.habitacion, recurso(pantalla.findViewById(R.id.frameHabitacion).getBackground()));
		assertEquals(R.drawable.muneca, recurso(((ImageView) pantalla.findViewById(R.id.muneca)).getDrawable()));
		ListView menu = pantalla.findViewById(R.id.listaPrendas);
		// The root menu has six entries, menu_ropa first.
		assertEquals(6, menu.getCount());
		assertEquals("menu_ropa", ((BotonPrenda) menu.getItemAtPosition(0)).getNombre());
		assertEquals(R.drawable.menu_ropa, recurso(((ImageView) fila(pantalla, "menu_ropa").findViewById(R.id.btnPrenda)).getDrawable()));
		assertEquals("0", puntos(pantalla));
		assertEquals(R.drawable.comida6, recurso(((ImageView) pantalla.findViewById(R.id.comida)).getDrawable()));
		assertEquals(R.drawable.aseo6, recurso(((ImageView) pantalla.findViewById(R.id.aseo)).getDrawable()));
		assertEquals(View.VISIBLE, pantalla.findViewById(R.id.frameAvisoInicial).getVisibility());
		ViewGroup principal = pantalla.findViewById(R.id.pantallaVestirMuneca);
		// The banner is checked as the last child of the main layout.
		assertTrue(principal.getChildAt(principal.getChildCount() - 1) instanceof AdView);

		// Kiwi's licence service refuses: its dialog shows and its button closes the game.
		AlertDialog licencia = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(licencia.isShowing());
		licencia.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the main looper so work posted by the click has run before the activity is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pantalla.isFinishing());
		sale(controlador);
	}

	@Test
	public void avisoInicialSumaTreintaPuntosUnaSolaVez() {
		ActivityController<VestirMuneca> controlador = arranca();
		VestirMuneca pantalla = conAvisoInicial(controlador);
		assertEquals("30", puntos(pantalla));
		assertEquals(View.GONE, pantalla.findViewById(R.id.frameAvisoInicial).getVisibility());
		sale(controlador);

		controlador = arranca();
		assertEquals(View.GONE, controlador.get().findViewById(R.id.frameAvisoInicial).getVisibility());
		assertEquals("30", puntos(controlador.get()));
		sale(controlador);
	}

	@Test
	public void menuAbreSubmenuYSalirSubeUnNivelOCierra() {
		ActivityController<VestirMuneca> controlador = arranca();
		VestirMuneca pantalla = controlador.get();
		ListView menu = pantalla.findViewById(R.id.listaPrendas);

		pulsaMenu(pantalla, "menu_comida");
		// The food submenu replaces the root entries in the same list, five of them.
		assertEquals(5, menu.getAdapter().getCount());
		assertEquals("naranja", ((BotonPrenda) menu.getItemAtPosition(0)).getNombre());
		// The rows drawn for the root menu are reused: the entry's points must show again.
		TextView puntosFila = menu.getChildAt(0).findViewById(R.id.txtPuntos);
		assertEquals("+ 1", puntosFila.getText().toString());
		assertEquals(View.VISIBLE, puntosFila.getVisibility());
		// Inside a submenu, boton_salir returns to the root; at the root the same entry finishes
		// the activity.
		pulsaMenu(pantalla, "boton_salir");
		assertEquals("menu_ropa", ((BotonPrenda) menu.getItemAtPosition(0)).getNombre());
		assertFalse(pantalla.isFinishing());
		pulsaMenu(pantalla, "boton_salir");
		assertTrue(pantalla.isFinishing());
		sale(controlador);
	}

	@Test
	public void menuLeidoDeTextoXmlConSusSubmenus() {
		// The nested opciones inside an esMenu entry become that entry's getListaBotonesPrenda,
		// and dePago is read per child.
		List<BotonPrenda> menu = OpcionesMenuParser.XMLToBotonPrenda("<opciones>\n"
				+ "  <botonPrenda>\n    <nombre>menu_ropa</nombre>\n    <esMenu>true</esMenu>\n"
				+ "    <opciones>\n      <botonPrenda>\n        <nombre>falda_margarita_azul</nombre>\n"
				+ "        <dePago>true</dePago>\n      </botonPrenda>\n    </opciones>\n  </botonPrenda>\n"
				+ "  <botonPrenda>\n    <nombre>limpiar_muneca</nombre>\n  </botonPrenda>\n</opciones>");
		assertEquals(2, menu.size());
		assertEquals("menu_ropa", menu.get(0).getNombre());
		assertTrue(menu.get(0).isEsMenu());
		assertEquals("limpiar_muneca", menu.get(1).getNombre());
		List<BotonPrenda> ropa = menu.get(0).getListaBotonesPrenda();
		assertEquals(1, ropa.size());
		assertEquals("falda_margarita_azul", ropa.get(0).getNombre());
		assertTrue(ropa.get(0).isDePago());
	}

	@Test
	public void compraPrendaYLaPoneEnLaMuneca() {
		// Called before the activity starts, so the sound played later can be read back through
		// sonidosOidos.
		grabaSonidos();
		ActivityController<VestirMuneca> controlador = arranca();
		VestirMuneca pantalla = conAvisoInicial(controlador);

		viste(pantalla, "camiseta_margarita_azul");
		// The notice gave 30 points and the camiseta costs 5, so 30 - 5 = 25.
		assertEquals("25", puntos(pantalla));
		assertEquals(Arrays.asList("camiseta_margarita_azul"), enLaMuneca(pantalla));
		pulsaMenu(pantalla, "menu_ropa");
		View comprada = fila(pantalla, "camiseta_margarita_azul");
		assertEquals(R.drawable.prenda_comprada, recurso(((ImageView) comprada.findViewById(R.id.imgMoneda)).getDrawable()));
		assertEquals(View.GONE, comprada.findViewById(R.id.textoMoneda).getVisibility());
		// The bought row, reused for falda_margarita_azul, shows its price again.
		ListView lista = pantalla.findViewById(R.id.listaPrendas);
		// Hands the bought row to getView as convertView for position 2, so the adapter must reset
		// the coin image and price text it had hidden.
		View sinComprar = lista.getAdapter().getView(2, comprada, lista);
		assertEquals(R.drawable.moneda, recurso(((ImageView) sinComprar.findViewById(R.id.imgMoneda)).getDrawable()));
		assertEquals("5", ((TextView) sinComprar.findViewById(R.id.textoMoneda)).getText().toString());
		assertEquals(View.VISIBLE, sinComprar.findViewById(R.id.textoMoneda).getVisibility());

		// Too dear: nothing is bought, the doll stays as it was and the KO sound plays.
		pulsaMenu(pantalla, "vestido_princesa1");
		assertEquals("25", puntos(pantalla));
		assertEquals(Arrays.asList("camiseta_margarita_azul"), enLaMuneca(pantalla));
		// The last sound heard after the refused purchase is R.raw.no.
		assertEquals(Integer.valueOf(R.raw.no), sonidosOidos().get(sonidosOidos().size() - 1));
		sale(controlador);
	}

	@Test
	public void prendaDelMismoMarcoSustituyeYLosMarcosABorrarSeVacian() {
		ActivityController<VestirMuneca> controlador = arranca();
		VestirMuneca pantalla = conAvisoInicial(controlador);

		viste(pantalla, "falda_margarita_azul");
		viste(pantalla, "camiseta_margarita_azul");
		viste(pantalla, "camiseta_margarita_verde");
		// camiseta_margarita_verde takes the camiseta frame, so the blue camiseta goes while the
		// falda stays.
		assertEquals(Arrays.asList("falda_margarita_azul", "camiseta_margarita_verde"), enLaMuneca(pantalla));
		// Three garments at 5 points each: 30 - 15 = 15.
		assertEquals("15", puntos(pantalla));

		// A garment bought before is worn again without paying.
		viste(pantalla, "camiseta_margarita_azul");
		assertEquals("15", puntos(pantalla));
		assertEquals(Arrays.asList("falda_margarita_azul", "camiseta_margarita_azul"), enLaMuneca(pantalla));

		// The dress empties the frames it lists (camiseta and falda); the camiseta lists the dress.
		pulsaMenu(pantalla, "menu_ropa");
		// Position 3 of the clothes submenu holds vestido_blanco.
		BotonPrenda vestido = (BotonPrenda) ((ListView) pantalla.findViewById(R.id.listaPrendas)).getItemAtPosition(3);
		assertEquals("vestido_blanco", vestido.getNombre());
		assertEquals(Arrays.asList("camiseta", "falda"), vestido.getFramesABorrar());
		pulsaMenu(pantalla, "boton_salir");
		viste(pantalla, "vestido_blanco");
		assertEquals(Arrays.asList("vestido_blanco"), enLaMuneca(pantalla));
		viste(pantalla, "camiseta_margarita_verde");
		// Putting the camiseta on empties the dress, and the falda the dress removed does not come
		// back.
		assertEquals(Arrays.asList("camiseta_margarita_verde"), enLaMuneca(pantalla));
		sale(controlador);
	}

	@Test
	public void precioIgualALaPuntuacionCompraYNoSeCobraDosVeces() {
		// Works on the buyer manager directly, without the activity.
		Context contexto = RuntimeEnvironment.getApplication();
		CompradorPrendasManagerImpl comprador = new CompradorPrendasManagerImpl();
		comprador.inicializa(contexto);
		comprador.sumaPuntosAvisoInicial();
		BotonPrenda prenda = new BotonPrenda();
		prenda.setNombre("vestido_blanco");
		// The price equals the points the notice gives, so buying uses the whole balance.
		prenda.setPrecio(Constantes.PUNTOS_AVISO_INICIAL);
		BotonPrenda cara = new BotonPrenda();
		cara.setNombre("vestido_princesa1");
		cara.setPrecio(1);

		assertEquals(Constantes.PRENDA_COMPRADA, comprador.compraPrenda(contexto, prenda));
		// An equal price is enough to buy, leaving exactly 0 points.
		assertEquals(0, comprador.getPuntuacion().getPuntosactuales());
		// With 0 points, a price of 1 is refused.
		assertEquals(Constantes.PRENDA_NO_PUEDE_COMPRAR, comprador.compraPrenda(contexto, cara));
		// Buying the same garment again returns PRENDA_YA_COMPRADA and takes nothing.
		assertEquals(Constantes.PRENDA_YA_COMPRADA, comprador.compraPrenda(contexto, prenda));
		assertEquals(0, comprador.getPuntuacion().getPuntosactuales());

		// A new instance initialised with the same context still sees the purchase, so purchases
		// are stored outside the instance.
		CompradorPrendasManagerImpl otraVez = new CompradorPrendasManagerImpl();
		otraVez.inicializa(contexto);
		assertTrue(otraVez.isPrendaComprada(contexto, prenda));
		assertFalse(otraVez.isPrendaComprada(contexto, cara));
	}

	@Test
	public void limpiarMunecaPideConfirmacionYNoDejaTodoComoEstaba() {
		// A hungry doll: its overlay is no garment and stays through the clearing.
		EstadoActividad hambre = new EstadoActividad();
		hambre.setTipo(Constantes.COMIDA);
		hambre.setNivel(3);
		// Stored before launch, so the doll starts with the hunger overlay, which appears among
		// its layers as munecaenferma1.
		new EstadoActividadDAO(RuntimeEnvironment.getApplication()).createEstadoActividad(hambre);
		ActivityController<VestirMuneca> controlador = arranca();
		VestirMuneca pantalla = conAvisoInicial(controlador);
		viste(pantalla, "falda_margarita_azul");
		viste(pantalla, "camiseta_margarita_azul");

		pulsaMenu(pantalla, "limpiar_muneca");
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		// The confirmation dialog's message is the eliminar_prenda string.
		assertEquals(pantalla.getString(R.string.eliminar_prenda), shadowOf(dialogo).getMessage().toString());
		// Declining leaves the overlay and both garments in place.
		dialogo.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("munecaenferma1", "falda_margarita_azul", "camiseta_margarita_azul"), enLaMuneca(pantalla));

		pulsaMenu(pantalla, "limpiar_muneca");
		// Confirming removes the garments but keeps the overlay.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("munecaenferma1"), enLaMuneca(pantalla));
		viste(pantalla, "falda_margarita_azul");
		assertEquals(Arrays.asList("munecaenferma1", "falda_margarita_azul"), enLaMuneca(pantalla));
		sale(controlador);

		// Only the garment put on after the clearing was saved.
		controlador = arranca();
		// The garments removed by the clearing do not come back after a restart, so the clearing
		// also changed what is stored.
		assertEquals(Arrays.asList("munecaenferma1", "falda_margarita_azul"), enLaMuneca(controlador.get()));
		sale(controlador);
	}

	@Test
	public void laRopaPuestaVuelveAlArrancarEnSuOrden() {
		ActivityController<VestirMuneca> controlador = arranca();
		VestirMuneca pantalla = conAvisoInicial(controlador);
		viste(pantalla, "camiseta_margarita_azul");
		viste(pantalla, "falda_margarita_azul");
		sale(controlador);

		controlador = arranca();
		// Worn first and second, the garments come back as falda then camiseta, so the order
		// restored is not the order they were put on.
		assertEquals(Arrays.asList("falda_margarita_azul", "camiseta_margarita_azul"), enLaMuneca(controlador.get()));
		sale(controlador);

		// Each group is read under its own name.
		GrupoPrendasManager grupos = new GrupoPrendasManagerImpl();
		GrupoPrendas otra = new GrupoPrendas();
		otra.setNombreGrupo("otro");
		otra.setFrame("vestido");
		otra.setNombreImagen("vestido_blanco");
		grupos.guardaGrupoPrendas(RuntimeEnvironment.getApplication(), otra);
		List<GrupoPrendas> otroGrupo = grupos.getGrupoPrendas(RuntimeEnvironment.getApplication(), "otro");
		assertEquals(1, otroGrupo.size());
		assertEquals("vestido_blanco", otroGrupo.get(0).getNombreImagen());
	}
}
