/*
 * Runs the doll-dressing screen: a side list of buttons parsed from XML, a frame that stacks
 * garment and state images over the doll, and two care buttons (food and hygiene) whose images
 * show a level. onResume rebuilds everything. It reads the notice flag, inflates the layout, loads
 * the menu, restores the saved garment group, redraws the hunger and dirt overlays from the care
 * buttons' tags, and cancels the notification. Taps on the list go through itemSeleccionado, which
 * moves through submenus using the position stack listaMenus, buys and wears garments, or raises
 * activity levels through the managers. Screen state sits in static fields shared with the static
 * helpers. onPause wipes it and finishes, unless the Memory game was just started.
 */
package com.solvinex.dressyourdoll.vista;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazon.android.Kiwi;
import com.solvinex.dressyourdoll.R;
import com.solvinex.dressyourdoll.components.ActividadPendiente;
import com.solvinex.dressyourdoll.components.BotonPrenda;
import com.solvinex.dressyourdoll.components.EstadoActividad;
import com.solvinex.dressyourdoll.components.GrupoPrendas;
import com.solvinex.dressyourdoll.components.PrendaCargadaDTO;
import com.solvinex.dressyourdoll.vista.manager.ActividadesManager;
import com.solvinex.dressyourdoll.vista.manager.ActividadesManagerImpl;
import com.solvinex.dressyourdoll.vista.manager.CompradorPrendasManager;
import com.solvinex.dressyourdoll.vista.manager.CompradorPrendasManagerImpl;
import com.solvinex.dressyourdoll.vista.manager.Constantes;
import com.solvinex.dressyourdoll.vista.manager.GrupoPrendasManager;
import com.solvinex.dressyourdoll.vista.manager.GrupoPrendasManagerImpl;
import com.solvinex.dressyourdoll.vista.xml.OpcionesMenuParser;
import com.solvinex.utils.AdMobUtility;
import com.solvinex.utils.AvisosManagerImpl;
import com.solvinex.utils.SonidosManager;
import com.solvinex.utils.SonidosManagerImpl;
import com.solvinex.utils.Utiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most view references and lists are static so that the static helpers eliminaImagenesFrames,
 * eliminaPrendaDeListaPrendasCargadas and getPrendaCargada can reach them; they only hold live
 * values between onResume and onPause of the current instance.
 */
public class VestirMuneca extends Activity {

	/** Objetos a devolver a otros componentes. */

	public static Context contexto;
	/**
	 * Set to the running instance in onCreate; anadePrendaAMuneca resolves drawable ids through
	 * it.
	 */
	public static Activity vestirMuneca = null;
	/**
	 * Set true just before the game activity starts so onPause skips its teardown; onResume sets
	 * it back to false only after preparaTiposActividadPantalla has read it.
	 */
	public static boolean llamadaActivity = false;
	/**
	 * onResume turns the doll notices off for AvisosMuneca and onPause turns them on again when
	 * the screen is really left.
	 */
	public static AvisosManagerImpl avisosMunecasManager = new AvisosManagerImpl();

	Typeface tf;

	/** Listas para controlar las opciones de menús */
	// Lista que irá cambiando según la opción de menú seleccionada
	public static List<BotonPrenda> listaBotonesPrendasActual;
	public static int nivelMenu = 0;
	// Lista con el primer nivel de opciones del menu lateral
	public static List<BotonPrenda> listaBotonesPrendas;
	/**
	 * Stack of positions picked at each submenu level, top level first; for example [2, 0] means
	 * item 0 inside the submenu at top-level position 2.
	 */
	public static List<Integer> listaMenus = new ArrayList<Integer>();
	// Lista de prendas para mostrar el estado actual de la muñeca
	private static List<PrendaCargadaDTO> listaPrendasCargadas = new ArrayList<PrendaCargadaDTO>();

	/**
	 * framePrendas holds one ImageView per loaded entry, and a FrameLayout draws later children on
	 * top, so the order of its children is the order in which images overlap.
	 */
	private static RelativeLayout main = null;
	private static FrameLayout frameHabitacion = null;
	private static FrameLayout framePrendas = null;

	// Mapa para almacenar de forma optimizada los botones de cada tipo de actividad
	private Map<String, ImageButton> imagenesTipoActividad;
	private ListView listaPrendas = null;
	/**
	 * Filled by activaLayoutListaActividadesPendientes when a care button is touched.
	 */
	private ListView listaActividadesPendientes = null;
	private static FrameLayout layoutActividadesPendientes = null;
	private static LinearLayout layoutPuntuacion = null;
	private static TextView puntuacion = null;
	private static ImageView muneca = null;
	/**
	 * The dirt and hunger overlays currently shown, or null; kept so the old overlay can be
	 * removed from both the list and the frame before another one is added.
	 */
	private static PrendaCargadaDTO munecaSucia = null;
	private static PrendaCargadaDTO munecaHambrienta = null;
	private static FrameLayout frameAvisoInicial = null;
	private static ImageButton btn_aviso_inicial = null;
	/**
	 * Read from preferences before the views are built; true once the initial notice has been
	 * tapped, and trataAvisoInicial then hides it for good.
	 */
	private boolean hayAviso = false;

	/** Constantes del menu lateral. */
	public static String MENU_SALIR = "boton_salir";
	/**
	 * When this is the first entry of a button's frames-to-delete list, compared ignoring case,
	 * the button removes every garment instead of named frames.
	 */
	public static String LIMPIAR_MUNECA = "*ALL";
	/**
	 * Name of the button whose listed frames are cleared only after confirmation.
	 */
	public static String LIMPIAR_PRENDA = "limpiar_prenda";
	public static boolean confirmaLimpiarPrendas = false;
	/**
	 * Button whose frames the confirmation dialog removes when Ok is pressed; set back to null
	 * afterwards.
	 */
	public static BotonPrenda botonPrendaAEliminar = null;

	public static SelectorActividadesPendientesAdapter adapterActividadesPendientes;
	public static SelectorPrendaAdapter prendaAdapter = null;

	/** Manager de actividades, que controla las acciones de lectura y escritura de las mismas. */
	private ActividadesManager actividadesManager = new ActividadesManagerImpl();

	/** Manager de grupos de prendas, que controla las prendas seleccionadas y guardadas por cada jugador. */
	private GrupoPrendasManager grupoPrendasManager = new GrupoPrendasManagerImpl();

	/** Manager de sonidos, que controla el sonido de cada acción. */
	private SonidosManager sonidosManager = new SonidosManagerImpl();

	/** Manager del comprador de prendas. */
	private CompradorPrendasManager compradorPrendasManager = new CompradorPrendasManagerImpl();

	/**
	 * Screen-dim wake lock acquired in onCreate and released in onPause only on the branch that
	 * leaves the screen.
	 */
	PowerManager.WakeLock wl;
	PowerManager pm = null;

	/**
	 * The screen setup runs first so the platform onCreate has completed before the Kiwi hook is
	 * called.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreateVestirMuneca(savedInstanceState);
		Kiwi.onCreate(this, true);
	}

	private void onCreateVestirMuneca(Bundle savedInstanceState) {
		// The platform onCreate runs before any system service or asset is touched.
		super.onCreate(savedInstanceState);

		pm = (PowerManager) getSystemService(POWER_SERVICE);
		wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		wl.acquire();
		// The application context is kept statically so static helpers and anonymous listeners can
		// build ImageViews and call the managers.
		contexto = getApplicationContext();
		vestirMuneca = this;
		tf = Typeface.createFromAsset(getAssets(), "fonts/Candy Script.ttf");
	}

	/**
	 * Called on every onResume, because onPause empties the views and the layout has to be
	 * inflated and bound again.
	 */
	private void asignaComponentesPantalla() {
		try {
			setContentView(R.layout.activity_vestir_muneca);
		} catch (Exception e) {
		}

		main = (RelativeLayout) findViewById(R.id.pantallaVestirMuneca);
		muneca = (ImageView) findViewById(R.id.muneca);
		frameHabitacion = (FrameLayout) findViewById(R.id.frameHabitacion);
		framePrendas = (FrameLayout) findViewById(R.id.framePrendas);
		listaPrendas = (ListView) findViewById(R.id.listaPrendas);
		listaActividadesPendientes = (ListView) findViewById(R.id.listaActividadesPendientes);
		layoutActividadesPendientes = (FrameLayout) findViewById(R.id.layoutActividadesPendientes);
		layoutPuntuacion = (LinearLayout) findViewById(R.id.layoutPuntuacion);
		trataAvisoInicial();
		// The score TextView is fetched through Utiles from inside layoutPuntuacion.
		puntuacion = Utiles.getTextViewFuente(this, layoutPuntuacion, R.id.txtPuntuacion);
	}

	/**
	 * When hayAviso is already true the notice frame is emptied and hidden at once. Otherwise the
	 * first touch on its transparent button stores the flag, adds the bonus points, refreshes the
	 * score and hides the frame.
	 */
	private void trataAvisoInicial() {
		frameAvisoInicial = (FrameLayout) findViewById(R.id.frameAvisoInicial);// Frame que contiene la imagen de fondo del aviso
		btn_aviso_inicial = (ImageButton) findViewById(R.id.btn_aviso_inicial);// Capa transparente para pulsar el mensaje
		if (hayAviso) {
			frameAvisoInicial.removeAllViews();
			frameAvisoInicial.setVisibility(View.GONE);
		} else {

			btn_aviso_inicial.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						SharedPreferences settings = getSharedPreferences(Constantes.ARCHIVO_PREFERENCIAS, MODE_PRIVATE);
						SharedPreferences.Editor editor = settings.edit();
						editor.putBoolean(Constantes.AVISO_INICIAL, true);
						// commit writes synchronously, so the flag is stored before the bonus
						// points are added.
						editor.commit();
						getCompradorPrendasManager().sumaPuntosAvisoInicial();
						puntuacion.setText(Long.toString(getCompradorPrendasManager().getPuntuacion().getPuntosactuales()));
						frameAvisoInicial.removeAllViews();
						frameAvisoInicial.setVisibility(View.GONE);
					}
					// Returning false leaves the event unconsumed, as every touch listener in this
					// screen does.
					return false;
				}
			});
		}
	}

	/**
	 * The points manager is initialised first because the menu adapter and the score read it. The
	 * care images are loaded before actualizaEstadoMuneca, which parses their tags. Garments are
	 * restored before the overlays so the final sort in actualizaFramePrendas covers both.
	 */
	private void inicializaDatosPantalla() {

		getCompradorPrendasManager().inicializa(contexto);
		preparaTiposActividadPantalla();
		cargaOpcionesDelMenuLateral();
		cargaPrendasIniciales();
		actualizaEstadoMuneca();
		finalizaServicio();
	}

	/**
	 * The map is rebuilt when missing or empty, or after returning from the game. onResume
	 * inflates the layout again each time, so the stored buttons would belong to the old layout.
	 */
	private void preparaTiposActividadPantalla() {

		// Asociación del layout de imágenes con los botones a través de un mapa para obtenerlo de manera más optimizada
		if (imagenesTipoActividad == null || imagenesTipoActividad.size() == 0 || llamadaActivity) {
			imagenesTipoActividad = new HashMap<String, ImageButton>();
			imagenesTipoActividad.put(Constantes.COMIDA, (ImageButton) findViewById(R.id.comida));
			imagenesTipoActividad.put(Constantes.ASEO, (ImageButton) findViewById(R.id.aseo));
		}

		cargaTiposActividad();
	}

	/**
	 * Parses the menu tree from XML, makes its top level current and binds it to the list through
	 * a new adapter with itemSeleccionado as click handler.
	 */
	private void cargaOpcionesDelMenuLateral() {

		listaBotonesPrendas = OpcionesMenuParser.getBotonesPrenda(getResources(), R.xml.botones_menu);
		listaBotonesPrendasActual = listaBotonesPrendas;

		prendaAdapter = new SelectorPrendaAdapter(this, listaBotonesPrendasActual, getCompradorPrendasManager());
		listaPrendas.setAdapter(prendaAdapter);
		listaPrendas.setOnItemClickListener(itemSeleccionado);
	}

	/**
	 * After the manager sets each care button's image and tag, each button that exists gets a
	 * touch listener that opens the pending list for its type.
	 */
	private void cargaTiposActividad() {
		// Se cargan las imágenes de forma correspondiente al registro guardado en la tabla de actividades pendientes, o si no existe
		// uno, se comienza en el nivel 0.
		getActividadesManager().cargaImagenesEstados(this, imagenesTipoActividad);

		ImageButton botonComida = imagenesTipoActividad.get(Constantes.COMIDA);
		// Listener de pulsación
		if (botonComida != null) {
			botonComida.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						activaLayoutListaActividadesPendientes(Constantes.COMIDA);
					}
					return false;
				}
			});
		}

		ImageButton botonAseo = imagenesTipoActividad.get(Constantes.ASEO);
		if (botonAseo != null) {
			botonAseo.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						activaLayoutListaActividadesPendientes(Constantes.ASEO);
					}
					return false;
				}
			});
		}
	}

	/**
	 * Shows the overlay and fills it with the manager's pending notices for the given type. When
	 * there are none, a placeholder with zero notices and no image is added to the list handed to
	 * the adapter, and notifyDataSetChanged asks it to redraw.
	 */
	private void activaLayoutListaActividadesPendientes(String tipoActividad) {
		layoutActividadesPendientes.setVisibility(View.VISIBLE);
		List<ActividadPendiente> actividadesPendientes = getActividadesManager().getAvisosPendientes(this, tipoActividad);
		adapterActividadesPendientes = new SelectorActividadesPendientesAdapter(this, actividadesPendientes);
		listaActividadesPendientes.setAdapter(adapterActividadesPendientes);

		if (actividadesPendientes.isEmpty()) {
			ActividadPendiente actividadPendiente = new ActividadPendiente();
			actividadPendiente.setTipo(tipoActividad);
			actividadPendiente.setAvisos(0);
			actividadPendiente.setNombreImagen(null);
			actividadesPendientes.add(actividadPendiente);
			adapterActividadesPendientes.notifyDataSetChanged();
		}

		// The exit listener is attached again on every opening; it only hides the overlay.
		ImageButton botonSalir = (ImageButton) findViewById(R.id.salirActividadesPendientes);
		botonSalir.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					layoutActividadesPendientes.setVisibility(View.GONE);
				}
				return false;
			}
		});
	}

	/**
	 * Handles a tap on the side list in three cases. The exit button pops one submenu level, or
	 * closes the screen at top level. A menu button pushes its position and shows its children.
	 * Any other button performs its action, after which the list goes back to top level.
	 */
	private AdapterView.OnItemClickListener itemSeleccionado = new AdapterView.OnItemClickListener() {

		public void onItemClick(AdapterView<?> parent, View view, int posicion, long id) {

			// The position indexes the list currently shown, which has to be the same list the
			// adapter was last given.
			BotonPrenda botonPrenda = listaBotonesPrendasActual.get(posicion);

			// Comprobación de si el botón pulsado es menú o visual
			if (MENU_SALIR.equals(botonPrenda.getNombre())) {
				if (listaMenus.size() == 0) {
					// Leaving at top level finishes the activity, and onPause then tears the
					// screen down.
					finish();
				} else {
					listaMenus.remove(listaMenus.size() - 1);
					cargaMenuCorrespondiente();
				}
			} else if (botonPrenda.isEsMenu()) {
				// The position is pushed before the lists are switched, so
				// cargaMenuCorrespondiente can replay the path later.
				listaMenus.add(posicion);
				listaBotonesPrendasActual = botonPrenda.getListaBotonesPrenda();
				prendaAdapter.setListaBotones(listaBotonesPrendasActual);
				prendaAdapter.notifyDataSetChanged();

			} else {

				// A garment not yet owned is bought first; any result other than PRENDA_COMPRADA
				// plays the failure sound and changes nothing. The && short-circuit lets owned or
				// just-bought garments reach the later checks. A button whose first frame to
				// delete is LIMPIAR_MUNECA asks for confirmation before everything is removed.
				if (botonPrenda.isVisual()) {

					// Compra de prendas con dinero virtual
					if (!getCompradorPrendasManager().isPrendaComprada(contexto, botonPrenda)
							&& Constantes.PRENDA_COMPRADA != getCompradorPrendasManager().compraPrenda(contexto, botonPrenda)) {
						getSonidosManager().playSonido(getBaseContext(), botonPrenda.getSonidoKO());
					} else if (eliminarImagenesFrames(botonPrenda)) {
						// Eliminación de imágenes
						confirmarLimpiarPrendas(botonPrenda);
					} else if (!LIMPIAR_PRENDA.equalsIgnoreCase(botonPrenda.getNombre())) {
						// For an ordinary garment, the frames the button lists are cleared before
						// its own image is added to its frame.
						eliminaImagenesFrames(botonPrenda);
						// Carga de nueva imagen
						trataAccionBotonVisual(botonPrenda);
					} else {
						// The LIMPIAR_PRENDA button also asks first and then removes only the
						// frames it lists.
						confirmarLimpiarPrendas(botonPrenda);
					}

				} else {
					// Se comprueba si la acción es un juego
					if (botonPrenda.getActivity() != null && !"".equals(botonPrenda.getActivity())) {
						// trataBotonActivity always opens Memory, whatever activity name the
						// button holds.
						trataBotonActivity(botonPrenda);
					} else {
						// Actualizacion de actividades
						trataAccionBotonNoVisual(botonPrenda);
					}
				}

				// Se devuelve a la lista a su estado original
				listaMenus = new ArrayList<Integer>();
				// After any action the list returns to top level, even if the action happened
				// inside a submenu.
				cargaMenuCorrespondiente();
			}
			// Posiciono de nuevo el cursor en el principio de la lista
			listaPrendas.setSelection(0);
		}
	};

	/**
	 * Walks from the top level along listaMenus to the current list. With [3, 1] it takes the
	 * children of top item 3, then the children of item 1 there; an empty stack gives the top
	 * level.
	 */
	private void cargaMenuCorrespondiente() {

		listaBotonesPrendasActual = listaBotonesPrendas;
		for (int i = 0; i < listaMenus.size(); i++) {
			listaBotonesPrendasActual = listaBotonesPrendasActual.get(listaMenus.get(i)).getListaBotonesPrenda();
		}
		prendaAdapter.setListaBotones(listaBotonesPrendasActual);
		prendaAdapter.notifyDataSetChanged();

	}

	/**
	 * Each saved entry is added back as a savable garment. Each addition also posts a save, so the
	 * group is written back after it is restored.
	 */
	private void cargaPrendasIniciales() {

		List<GrupoPrendas> prendas = getGrupoPrendasManager().getGrupoPrendas(contexto, Constantes.GRUPO_PRENDAS_PRINCIPAL);
		for (GrupoPrendas prenda : prendas) {
			anadePrendaAMuneca(prenda.getNombreImagen(), prenda.getFrame(), true, prenda.getOrden(), true);
		}
	}

	/**
	 * The overlays are updated first and the frame is then redrawn in sorted order.
	 */
	private void actualizaEstadoMuneca() {

		actualizaEstadoComida();
		actualizaEstadoAseo();
		actualizaFramePrendas();
	}

	/**
	 * Shows the hunger level on the doll from the food button's tag, which is the type name
	 * followed by a level number.
	 */
	private void actualizaEstadoComida() {

		// Muñeca en estado hambriento hasta que se deje por encima de un valor determinado
		ImageButton comida = imagenesTipoActividad.get(Constantes.COMIDA);
		// A missing or empty tag leaves the overlays as they are.
		if (comida != null && comida.getTag() != null && !"".equalsIgnoreCase(comida.getTag().toString())) {
			try {
				// Removing the type name leaves just the level; a tag made of the type followed by
				// "3" gives "3", which becomes 3.
				String estadoActualAlfa = comida.getTag().toString().replace(Constantes.COMIDA, "");

				if (!"".equalsIgnoreCase(estadoActualAlfa)) {

					// A non-numeric rest throws, and the catch below leaves the overlay unchanged.
					Integer estadoActual = Integer.valueOf(estadoActualAlfa);

					// A level in (MINIMO_IMAGEN_HAMBRIENTA2, MINIMO_IMAGEN_HAMBRIENTA1] shows the
					// first hungry overlay, a level at or below MINIMO_IMAGEN_HAMBRIENTA2 the
					// second, and anything higher removes it.
					if (estadoActual.intValue() <= Constantes.MINIMO_IMAGEN_HAMBRIENTA1
							&& estadoActual.intValue() > Constantes.MINIMO_IMAGEN_HAMBRIENTA2) {
						// The previous overlay is removed first because the two levels use
						// different frame names, so anadePrendaAMuneca would not reuse the old
						// entry and both images would stay.
						if (munecaHambrienta != null) {
							listaPrendasCargadas.remove(munecaHambrienta);
							framePrendas.removeView(munecaHambrienta.getImagen());
						}
						// Overlays are passed guardar false and esPrenda false, so they are not
						// treated as garments and the clear-all action keeps them.
						munecaHambrienta = anadePrendaAMuneca(Constantes.IMAGEN_ESTADO_HAMBRIENTA1,
								Constantes.IMAGEN_ESTADO_HAMBRIENTA1, false, 0, false);
					} else if (estadoActual.intValue() <= Constantes.MINIMO_IMAGEN_HAMBRIENTA2) {
						if (munecaHambrienta != null) {
							listaPrendasCargadas.remove(munecaHambrienta);
							framePrendas.removeView(munecaHambrienta.getImagen());
						}
						munecaHambrienta = anadePrendaAMuneca(Constantes.IMAGEN_ESTADO_HAMBRIENTA2,
								Constantes.IMAGEN_ESTADO_HAMBRIENTA2, false, 0, false);
					} else if (munecaHambrienta != null) {
						listaPrendasCargadas.remove(munecaHambrienta);
						framePrendas.removeView(munecaHambrienta.getImagen());
						munecaHambrienta = null;
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Same tag parsing as the hunger check, applied to the hygiene button; a parsing error is
	 * printed rather than dropped.
	 */
	private void actualizaEstadoAseo() {

		// Muñeca en estado sucio hasta que se deje por encima de un valor determinado
		ImageButton aseo = imagenesTipoActividad.get(Constantes.ASEO);
		if (aseo != null && aseo.getTag() != null && !"".equalsIgnoreCase(aseo.getTag().toString())) {
			try {
				String estadoActualAlfa = aseo.getTag().toString().replace(Constantes.ASEO, "");

				if (!"".equalsIgnoreCase(estadoActualAlfa)) {

					Integer estadoActual = Integer.valueOf(estadoActualAlfa);

					// As in the hunger check, a level in (MINIMO_IMAGEN_SUCIA2, MINIMO_IMAGEN_SUCIA1]
					// shows the first dirty overlay, and at or below MINIMO_IMAGEN_SUCIA2 the second.
					if (estadoActual.intValue() <= Constantes.MINIMO_IMAGEN_SUCIA1
							&& estadoActual.intValue() > Constantes.MINIMO_IMAGEN_SUCIA2) {
						if (munecaSucia != null) {
							listaPrendasCargadas.remove(munecaSucia);
							framePrendas.removeView(munecaSucia.getImagen());
						}
						munecaSucia = anadePrendaAMuneca(Constantes.IMAGEN_ESTADO_SUCIA1, Constantes.IMAGEN_ESTADO_SUCIA1, false, 0,
								false);
					} else if (estadoActual.intValue() <= Constantes.MINIMO_IMAGEN_SUCIA2) {
						if (munecaSucia != null) {
							listaPrendasCargadas.remove(munecaSucia);
							framePrendas.removeView(munecaSucia.getImagen());
						}
						munecaSucia = anadePrendaAMuneca(Constantes.IMAGEN_ESTADO_SUCIA2, Constantes.IMAGEN_ESTADO_SUCIA2, false, 0,
								false);
					} else {
						if (munecaSucia != null) {
							listaPrendasCargadas.remove(munecaSucia);
							framePrendas.removeView(munecaSucia.getImagen());
							munecaSucia = null;
						}
					}
				}
			} catch (Exception e) {
				System.out.println("-- Error en Vestir Muneca " + e);
			}
		}
	}

	/**
	 * The purchase may have changed the points, so the score is refreshed after the garment is
	 * added, and the frame is sorted again so the new image sits at its layer.
	 */
	private void trataAccionBotonVisual(BotonPrenda botonPrenda) {

		hablaMuneca(botonPrenda.getSonidoOK(), R.drawable.wonderful_animacion);

		// Se referencia a la imagen a cargar con su tag, cargándose adicionalmente los datos volátiles
		anadePrendaAMuneca(botonPrenda.getNombre(), botonPrenda.getFrame(), true, botonPrenda.getOrden(), true);

		// Se actualiza la puntuación del jugador
		puntuacion.setText(Long.toString(getCompradorPrendasManager().getPuntuacion().getPuntosactuales()));
		actualizaFramePrendas();
	}

	/**
	 * The int argument is used as a drawable id for an AnimationDrawable set on the doll, and the
	 * string as the sound key.
	 */
	private void hablaMuneca(final String botonPrendaSonido, int sonido) {

		muneca.setImageResource(sonido);
		final AnimationDrawable myAnimationDrawable = (AnimationDrawable) muneca.getDrawable();

		// setVisible(true, true) restarts the animation from its first frame; it and the sound run
		// in a Runnable posted to the UI thread after the current event finishes.
		muneca.post(new Runnable() {
			public void run() {
				myAnimationDrawable.setVisible(true, true);
				getSonidosManager().playSonido(getBaseContext(), botonPrendaSonido);
			}
		});
	}

	/**
	 * Keeps at most one entry per frame name, matched ignoring case, and returns the entry so
	 * callers can track overlays.
	 */
	private PrendaCargadaDTO anadePrendaAMuneca(String nombre, String frame, boolean guardarPrendas, int orden, boolean esPrenda) {

		PrendaCargadaDTO prendaCargada = getPrendaCargada(frame);

		// A new frame gets a new entry appended to the list; a known frame keeps its entry, but
		// its old view leaves the frame.
		if (prendaCargada == null) {
			prendaCargada = new PrendaCargadaDTO();
			prendaCargada.setNombre(nombre); // Nombre de la imagen a cargar
			prendaCargada.setFrame(frame); // Tag sobre el que se carga la imagen
			prendaCargada.setOrden(orden);
			prendaCargada.setGuardar(guardarPrendas);
			prendaCargada.setEsPrenda(esPrenda);
			listaPrendasCargadas.add(prendaCargada);
		} else {
			ImageView image = prendaCargada.getImagen();
			framePrendas.removeView(image);
			prendaCargada.setImagen(null);
		}

		// Either way a fresh ImageView filling the frame is created. Its tag is the image name,
		// which eliminaPrendaDeListaPrendasCargadas later uses to delete the saved entry.
		ImageView image = new ImageView(contexto);
		image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		prendaCargada.setImagen(image);
		prendaCargada.setOrden(orden);
		prendaCargada.setGuardar(guardarPrendas);
		prendaCargada.setEsPrenda(esPrenda);

		// The drawable id is looked up by name through the instance stored in onCreate.
		int identificador = Utiles.getIdResourceButton(vestirMuneca, nombre);

		image.setImageResource(identificador);
		image.setTag(nombre);

		// Saving is posted to the UI queue, so it runs after the current handler returns and
		// writes the whole list as it stands then.
		if (guardarPrendas) {
			muneca.post(new Runnable() {

				public void run() {
					getGrupoPrendasManager().guardaGrupoPrendas(contexto, Constantes.GRUPO_PRENDAS_PRINCIPAL, listaPrendasCargadas);
				}
			});
		}

		// The view is added at the end of the frame; callers that care about layering call
		// actualizaFramePrendas, which adds the views again in sorted order.
		framePrendas.addView(image);

		return prendaCargada;
	}

	private void actualizaFramePrendas() {
		// Repintado de las prendas
		framePrendas.removeAllViews();
		// The entries' own ordering decides the stacking: whatever sorts last is drawn on top.
		Collections.sort(listaPrendasCargadas);
		for (PrendaCargadaDTO prenda : listaPrendasCargadas) {
			framePrendas.addView(prenda.getImagen());
		}
	}

	/**
	 * The flag keeps onPause from tearing the screen down while the game runs.
	 */
	private void trataBotonActivity(BotonPrenda botonPrenda) {
		llamadaActivity = true;
		Intent juegoIntent = new Intent(contexto, Memory.class);
		startActivity(juegoIntent);
	}

	/**
	 * Raises the care level of the button's type through the manager, then updates that button's
	 * image, the points and the doll.
	 */
	private void trataAccionBotonNoVisual(BotonPrenda botonPrenda) {

		// A null result means nothing changed, and the method returns without effect.
		EstadoActividad estadoActividad = getActividadesManager().ampliaNivelActividadDB(getBaseContext(),
				botonPrenda.getTipoActividad(), botonPrenda.getActividad(), botonPrenda.getPuntos());

		if (estadoActividad != null) {

			// Se actualiza la imagen
			String nombreImagen = botonPrenda.getTipoActividad().concat(Integer.toString(estadoActividad.getNivel())); // Nombre de la
																														// imagen a cargar
			int identificador = Utiles.getIdResourceButton(this, nombreImagen);
			// The image name is the type followed by the new level; it is applied only when such a
			// drawable exists. The tag set here is what actualizaEstadoComida and
			// actualizaEstadoAseo parse.
			if (identificador > 0) {
				ImageView imagen = imagenesTipoActividad.get(botonPrenda.getTipoActividad());
				imagen.setImageResource(identificador);
				imagen.setTag(nombreImagen); // Tag sobre el que se carga la imagen
			}

			// Se comprueba el nivel de la imagen para saber si incrementa o no la puntuación
			if (estadoActividad.isPudoAumentarNivel() || botonPrenda.isIncrementarPuntosSiempre()) {

				// Points are added only when the level actually rose, or when the button is set to
				// always give points; otherwise the refusal animation and failure sound play.
				hablaMuneca(botonPrenda.getSonidoOK(), R.drawable.wonderful_animacion);

				// Se actualiza la puntuación del jugador
				getCompradorPrendasManager().sumaPuntosBotonPrenda(botonPrenda.getPuntos());
				puntuacion.setText(Long.toString(getCompradorPrendasManager().getPuntuacion().getPuntosactuales()));
			} else {
				hablaMuneca(botonPrenda.getSonidoKO(), R.drawable.nono_animacion);
			}

			// Redraws the hunger and dirt overlays from the new tag.
			actualizaEstadoMuneca();
		}
	}

	/**
	 * True only when the first frame to delete is LIMPIAR_MUNECA, compared ignoring case; a null
	 * or empty list gives false.
	 */
	public static boolean eliminarImagenesFrames(BotonPrenda prenda) {

		boolean limpiarMuneca = false;

		if (prenda.getFramesABorrar() != null && prenda.getFramesABorrar().size() > 0) {

			if (LIMPIAR_MUNECA.equalsIgnoreCase(prenda.getFramesABorrar().get(0))) {
				limpiarMuneca = true;
			}
		}
		return limpiarMuneca;
	}

	/**
	 * Has two modes: clear-all, or removal of each listed frame. The second mode does nothing if
	 * the list of loaded entries is empty.
	 */
	public static void eliminaImagenesFrames(BotonPrenda prenda) {

		// Se borra todo si la lista de eliminación está rellena y contiene LIMPIAR_MUNECA
		if (prenda.getFramesABorrar() != null && prenda.getFramesABorrar().size() > 0
				&& LIMPIAR_MUNECA.equalsIgnoreCase(prenda.getFramesABorrar().get(0))) {

			// Only garments leave the frame and the list here, so the care overlays stay. The saved
			// group is cleared too.
			if (!listaPrendasCargadas.isEmpty()) {
				// A copy is iterated so entries can be removed from the real list inside the loop
				// without a ConcurrentModificationException.
				for (PrendaCargadaDTO prendaCargada : new ArrayList<PrendaCargadaDTO>(listaPrendasCargadas)) {
					if (prendaCargada.isEsPrenda()) {
						ImageView imagen = prendaCargada.getImagen();
						framePrendas.removeView(imagen);
						listaPrendasCargadas.remove(prendaCargada);
					}
				}
			}
			// The saved main group is emptied so the removed garments do not come back on the next
			// onResume.
			GrupoPrendasManager grupoPrendasManager = new GrupoPrendasManagerImpl();
			grupoPrendasManager.limpiaGrupoPrendas(contexto, Constantes.GRUPO_PRENDAS_PRINCIPAL);

		} else if (prenda.getFramesABorrar() != null && !listaPrendasCargadas.isEmpty()) {

			// Se borra la imagen si el frame está en la lista de prendas cargadas y se actualiza dicha lista con las prendas cargadas
			// que existan
			for (String frame : prenda.getFramesABorrar()) {
				// The view is removed only when the frame is loaded, but the list is filtered
				// either way.
				PrendaCargadaDTO prendaCargada = getPrendaCargada(frame);
				if (prendaCargada != null) {
					ImageView imagen = prendaCargada.getImagen();
					framePrendas.removeView(imagen);
				}
				// Each pass builds a new list without that frame and replaces the static list with
				// it.
				listaPrendasCargadas = eliminaPrendaDeListaPrendasCargadas(frame);
			}
		}
	}

	/**
	 * The dialog is asynchronous, so the item handler goes on and resets the menu before the
	 * player answers; the button is kept in a static field for the Ok handler.
	 */
	private void confirmarLimpiarPrendas(final BotonPrenda botonPrenda) {
		confirmaLimpiarPrendas = false;
		botonPrendaAEliminar = botonPrenda;

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.titulo_eliminar_prenda);
		builder.setMessage(R.string.eliminar_prenda);
		// Ok removes the stored button's frames, and No only closes the dialog.
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				eliminaImagenesFrames(botonPrendaAEliminar);
				botonPrendaAEliminar = null;
				dialog.dismiss();
			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Returns a new list without the entries whose frame matches, ignoring case. Each removed
	 * entry's image tag names the saved group entry that is deleted.
	 */
	private static List<PrendaCargadaDTO> eliminaPrendaDeListaPrendasCargadas(String frame) {

		List<PrendaCargadaDTO> listaPrendas = new ArrayList<PrendaCargadaDTO>();
		// Se hace de esta manera para poder modificar la lista original en el tiempo de ejecución
		for (PrendaCargadaDTO prenda : listaPrendasCargadas) {

			if (!prenda.getFrame().equalsIgnoreCase(frame)) {
				listaPrendas.add(prenda);
			} else {
				GrupoPrendasManager grupoPrendasManager = new GrupoPrendasManagerImpl();
				grupoPrendasManager.eliminaPrendaDeGrupo(contexto, Constantes.GRUPO_PRENDAS_PRINCIPAL, prenda.getImagen().getTag()
						.toString());
			}
		}

		return listaPrendas;
	}

	/**
	 * Linear search that returns the first entry whose frame matches ignoring case, or null.
	 */
	private static PrendaCargadaDTO getPrendaCargada(String frame) {
		int i = 0;
		PrendaCargadaDTO prendaCargada = null;

		while (i < listaPrendasCargadas.size() && prendaCargada == null) {

			if (listaPrendasCargadas.get(i).getFrame().equalsIgnoreCase(frame)) {
				prendaCargada = listaPrendasCargadas.get(i);
			}
			i++;
		}
		return prendaCargada;
	}

	/**
	 * Returns a new BotonPrenda; neither argument is read.
	 */
	public static BotonPrenda getBotonPrenda(int nivel, int posicion) {
		BotonPrenda botonPrenda = new BotonPrenda();
		return botonPrenda;
	}

	@Override
	public void onPause() {
		onPauseVestirMuneca();
		Kiwi.onPause(this);
	}

	/**
	 * Unless a game was just launched, the views and static state are cleared, the wake lock
	 * released, notices enabled and the activity finished, so the next visit starts from onCreate.
	 * super.onPause runs in both cases.
	 */
	private void onPauseVestirMuneca() {

		if (!llamadaActivity) {
			layoutActividadesPendientes.removeAllViews();
			main.removeAllViews();

			frameHabitacion.setBackgroundResource(0);
			framePrendas.removeAllViews();
			frameHabitacion.removeAllViews();
			layoutPuntuacion.removeAllViews();

			imagenesTipoActividad = null;
			listaBotonesPrendas = new ArrayList<BotonPrenda>();
			listaBotonesPrendasActual = new ArrayList<BotonPrenda>();
			listaMenus = new ArrayList<Integer>();
			listaPrendas.setAdapter(null);
			muneca = null;
			munecaSucia = null;
			munecaHambrienta = null;
			listaPrendasCargadas = new ArrayList<PrendaCargadaDTO>();

			wl.release();
			avisosMunecasManager.activarAvisos(this, AvisosMuneca.class);
			finish();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		onResumeVestirMuneca();
		Kiwi.onResume(this);
	}

	private void onResumeVestirMuneca() {

		// Empty method, called first on each resume.
		PRUEBAS_CARGA_INICIAL();
		avisosMunecasManager.desactivarAvisos(this, AvisosMuneca.class);
		// The preference is read before the views are built so trataAvisoInicial knows whether to
		// show the notice.
		asignaPreferenciasIniciales();
		asignaComponentesPantalla();
		inicializaDatosPantalla();
		// The score is shown after inicializaDatosPantalla has initialised the points manager.
		puntuacion.setText(Long.toString(getCompradorPrendasManager().getPuntuacion().getPuntosactuales()));

		// The ad is added to the main layout of this screen.
		AdMobUtility.add_admob(this, main, true);

		// Reset only now, after preparaTiposActividadPantalla has used the flag to rebuild the
		// button map.
		llamadaActivity = false;
		super.onResume();
	}

	private void PRUEBAS_CARGA_INICIAL() {
	}

	private void asignaPreferenciasIniciales() {
		SharedPreferences settings = getSharedPreferences(Constantes.ARCHIVO_PREFERENCIAS, MODE_PRIVATE);

		// Defaults to false when the key is absent, so a first run shows the notice.
		hayAviso = settings.getBoolean(Constantes.AVISO_INICIAL, false);
	}

	@Override
	public void onStart() {
		super.onStart();
		Kiwi.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Kiwi.onStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Kiwi.onDestroy(this);
	}

	/**
	 * A dialog from Kiwi is used when it returns one; the platform builds it otherwise.
	 */
	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog = Kiwi.onCreateDialog(this, id);
		return (dialog != null ? dialog : super.onCreateDialog(id));
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog = Kiwi.onCreateDialog(this, id);
		return (dialog != null ? dialog : super.onCreateDialog(id, args));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result reaches the platform only when Kiwi did not handle it.
		if (!Kiwi.onActivityResult(this, requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Cancels the notification with the fixed id from Constantes, which happens on each onResume.
	 */
	public void finalizaServicio() {
		NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		notificationManager.cancel(Constantes.ID_NOTIFICACION);
	}

	/**
	 * The fields are set at declaration, so these getters build a new manager only if a field has
	 * been set to null.
	 */
	private ActividadesManager getActividadesManager() {

		if (actividadesManager == null) {
			actividadesManager = new ActividadesManagerImpl();
		}

		return actividadesManager;
	}

	private GrupoPrendasManager getGrupoPrendasManager() {

		if (grupoPrendasManager == null) {
			grupoPrendasManager = new GrupoPrendasManagerImpl();
		}

		return grupoPrendasManager;
	}

	private SonidosManager getSonidosManager() {

		if (sonidosManager == null) {
			sonidosManager = new SonidosManagerImpl();
		}

		return sonidosManager;
	}

	private CompradorPrendasManager getCompradorPrendasManager() {

		if (compradorPrendasManager == null) {
			compradorPrendasManager = new CompradorPrendasManagerImpl();
		}

		return compradorPrendasManager;
	}
}
