/*
 * Tests the care side of the game. Each activity type has a stored level, written here through
 * EstadoActividadDAO. reduceNivelActividadDB records a pending notice and ampliaNivelActividadDB
 * spends one. The tests follow this state through the doll screen's images, points and sounds, the
 * notice list, the notifications and alarms of the AvisosMuneca service, and the weekly schedule.
 * State is written before arranca because the screen reads it when it starts. After each test the
 * last screen is closed and the default time zone is put back, since semanaEmpezada changes it for
 * the whole JVM.
 */
package com.solvinex.dressyourdoll.vista;

import static com.solvinex.dressyourdoll.vista.Juego.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvinex.dressyourdoll.R;
import com.solvinex.dressyourdoll.components.Actividad;
import com.solvinex.dressyourdoll.components.ActividadPendiente;
import com.solvinex.dressyourdoll.components.EstadoActividad;
import com.solvinex.dressyourdoll.data.EstadoActividadDAO;
import com.solvinex.dressyourdoll.vista.manager.ActividadesManager;
import com.solvinex.dressyourdoll.vista.manager.ActividadesManagerImpl;
import com.solvinex.dressyourdoll.vista.manager.Constantes;
import com.solvinex.dressyourdoll.vista.manager.TestAplicacion;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CuidadosTest {

	/**
	 * Every DAO and manager call here goes through this context, so they all share one database.
	 */
	private final Context contexto = RuntimeEnvironment.getApplication();
	/**
	 * A manager of its own, used only for calls that read or write the database, not for the
	 * timing state the service keeps in its own manager.
	 */
	private final ActividadesManager actividades = new ActividadesManagerImpl();
	/**
	 * Captured when the test object is built, before any test changes the zone.
	 */
	private final TimeZone zonaOriginal = TimeZone.getDefault();

	@After
	public void cierra() {
		Juego.cierra();
		TimeZone.setDefault(zonaOriginal);
	}

	/** Stored level of an activity type, written as the game writes it. */
	private void nivel(String tipo, int nivel) {
		// Reads first and then creates or updates, so the helper works both on an empty table and
		// after the game has written this type.
		EstadoActividadDAO dao = new EstadoActividadDAO(contexto);
		EstadoActividad estado = dao.getEstadoActividad(tipo);
		if (estado == null) {
			estado = new EstadoActividad();
			estado.setTipo(tipo);
			estado.setNivel(nivel);
			dao.createEstadoActividad(estado);
		} else {
			estado.setNivel(nivel);
			dao.actualizaEstadoActividad(estado);
		}
	}

	/** A notice of the schedule arrives, as the service records it. */
	private void avisa(String tipo, String actividad, String imagen) {
		// The activity name is passed as both the activity and the notice text key. Each call also
		// lowers the stored level by one: level 6 plus one notice shows comida5 below.
		actividades.reduceNivelActividadDB(contexto, tipo, actividad, actividad, imagen);
	}

	/** Sets the clock's zone so that today is not Sunday: every Sunday activity is then past. */
	private static void semanaEmpezada() {
		// GMT+12 and GMT-12 are exactly 24 hours apart, so their dates always differ by one day;
		// if the first is on a Sunday, the second is on a Saturday.
		TimeZone zona = TimeZone.getTimeZone("GMT+12:00");
		if (Calendar.getInstance(zona).get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
			zona = TimeZone.getTimeZone("GMT-12:00");
		}
		TimeZone.setDefault(zona);
	}

	private static void haceUnaSemana(ActividadesManager manager) {
		// Uses the default zone, so it must run after semanaEmpezada has set it.
		Calendar fecha = Calendar.getInstance();
		fecha.add(Calendar.DATE, -7);
		// The field is set by reflection under this exact name, and setField throws if the manager
		// has no such field. A last run a week back leaves every activity of the past week due.
		ReflectionHelpers.setField(manager, "ultimaHoraEjecutada", fecha);
	}

	@Test
	public void comerConsumeElAvisoSubeElNivelYSumaPuntos() {
		nivel(Constantes.COMIDA, 6);
		avisa(Constantes.COMIDA, "desayunar", "cereales");
		// Must come before arranca so the players the screen creates are recorded.
		grabaSonidos();
		ActivityController<VestirMuneca> controlador = arranca();
		VestirMuneca pantalla = controlador.get();
		ImageView comida = pantalla.findViewById(R.id.comida);
		// The food image shows the level: 6 lowered by one notice gives comida5.
		assertEquals(R.drawable.comida5, recurso(comida.getDrawable()));

		pulsaMenu(pantalla, "menu_comida");
		pulsaMenu(pantalla, "cereales");
		// Spending the notice raises 5 back to 6 and gives one point.
		assertEquals(R.drawable.comida6, recurso(comida.getDrawable()));
		assertEquals("1", ((TextView) pantalla.findViewById(R.id.txtPuntuacion)).getText().toString());
		assertTrue(((ImageView) pantalla.findViewById(R.id.muneca)).getDrawable() instanceof AnimationDrawable);
		assertEquals(Arrays.asList(R.raw.namnam), sonidosOidos());
		assertTrue(actividades.getAvisosPendientes(contexto, Constantes.COMIDA).isEmpty());

		// No notice left for that activity: its level stays, no points, the KO sound.
		nivel(Constantes.COMIDA, 4);
		pulsaMenu(pantalla, "menu_comida");
		pulsaMenu(pantalla, "cereales");
		// The level was written without a notice, so the tap leaves it at 4.
		assertEquals(4, new EstadoActividadDAO(contexto).getEstadoActividad(Constantes.COMIDA).getNivel());
		// The image changes to comida4 after the tap, so the tap re-reads the stored level instead
		// of using what the screen read at start.
		assertEquals(R.drawable.comida4, recurso(comida.getDrawable()));
		assertEquals("1", ((TextView) pantalla.findViewById(R.id.txtPuntuacion)).getText().toString());
		assertEquals(Arrays.asList(R.raw.namnam, R.raw.nono), sonidosOidos());
	}

	@Test
	public void capasDeHambreYSuciedadSegunElNivel() {
		// Indexed by level - 1: level 1 shows the level-2 layers, levels 2 and 3 the level-1
		// layers, and level 4 none.
		String[][] capas = { { "munecaenferma2", "munecasucia2" }, { "munecaenferma1", "munecasucia1" },
				{ "munecaenferma1", "munecasucia1" }, {} };
		for (int nivel = 1; nivel <= 4; nivel++) {
			nivel(Constantes.COMIDA, nivel);
			nivel(Constantes.ASEO, nivel);
			ActivityController<VestirMuneca> controlador = arranca();
			assertEquals("nivel " + nivel, Arrays.asList(capas[nivel - 1]), enLaMuneca(controlador.get()));
			// Each screen is left before the next one starts, so the state it clears on pause does
			// not carry into the next level.
			sale(controlador);
		}
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void listaDeAvisosPendientesPorTipo() {
		// Three notices lower 6 to 3. The two desayunar notices share one row with a count of 2,
		// so the list has two rows.
		nivel(Constantes.COMIDA, 6);
		avisa(Constantes.COMIDA, "desayunar", "cereales");
		avisa(Constantes.COMIDA, "desayunar", "cereales");
		avisa(Constantes.COMIDA, "comer", "macarrones");
		VestirMuneca pantalla = arranca().get();
		View capa = pantalla.findViewById(R.id.layoutActividadesPendientes);
		ListView lista = pantalla.findViewById(R.id.listaActividadesPendientes);

		toca(pantalla.findViewById(R.id.comida));
		assertEquals(View.VISIBLE, capa.getVisibility());
		assertEquals(2, lista.getAdapter().getCount());
		View fila = lista.getAdapter().getView(0, null, lista);
		TextView texto = fila.findViewById(R.id.actividad_pendiente);
		assertEquals(" x 2", texto.getText().toString());
		// The xhdpi qualifier turns the dimension into pixels at that density on both sides, so
		// the comparison does not depend on the default density.
		assertEquals(pantalla.getResources().getDimension(R.dimen.textsize20), texto.getTextSize(), 0.1f);
		assertEquals(R.drawable.cereales, recurso(((ImageView) fila.findViewById(R.id.imgActividad_pendiente)).getDrawable()));

		toca(pantalla.findViewById(R.id.aseo));
		assertEquals(1, lista.getAdapter().getCount());
		fila = lista.getAdapter().getView(0, null, lista);
		// A type with no notices gets a single " OK" row.
		assertEquals(" OK", ((TextView) fila.findViewById(R.id.actividad_pendiente)).getText().toString());

		toca(pantalla.findViewById(R.id.salirActividadesPendientes));
		assertEquals(View.GONE, capa.getVisibility());
	}

	@Test
	public void elServicioAvisaDeLaActividadQueVence() throws Exception {
		semanaEmpezada();
		nivel(Constantes.COMIDA, 6);
		// Only created, so the service's manager can be backdated before any command runs.
		ServiceController<AvisosMuneca> servicio = Robolectric.buildService(AvisosMuneca.class).create();
		// The service has been up a week, as the repeating alarm keeps it.
		haceUnaSemana(ReflectionHelpers.getField(servicio.get(), "actividadesManager"));
		ShadowNotificationManager notificaciones = shadowOf((NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE));

		// The work finishes off the main thread, so espera polls until the app's message
		// notification exists.
		servicio.startCommand(0, 1);
		espera(() -> notificaciones.getNotification(Constantes.ID_MENSAJE_APLICACION) != null);

		// The first activity of the week, desayunar, lowered the food level and left a notice.
		assertEquals(5, new EstadoActividadDAO(contexto).getEstadoActividad(Constantes.COMIDA).getNivel());
		ActividadPendiente pendiente = actividades.getAvisosPendientes(contexto, Constantes.COMIDA).get(0);
		assertEquals("desayunar", pendiente.getActividad());
		assertEquals("cereales", pendiente.getNombreImagen());
		// Two notifications with separate ids: a plain one under ID_NOTIFICACION, and a fuller one
		// under ID_MENSAJE_APLICACION with a title, text and both icons.
		Notification aviso = notificaciones.getNotification(Constantes.ID_NOTIFICACION);
		assertEquals(contexto.getString(R.string.desayunar), aviso.tickerText.toString());
		assertEquals(contexto.getString(R.string.avisos_maggie), aviso.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// Tapping the notice opens the doll screen.
		assertEquals(VestirMuneca.class.getName(), shadowOf(aviso.contentIntent).getSavedIntent().getComponent().getClassName());
		Notification rica = notificaciones.getNotification(Constantes.ID_MENSAJE_APLICACION);
		assertEquals(contexto.getString(R.string.titulo_desayunar), rica.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(contexto.getString(R.string.desayunar), rica.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(contexto.getString(R.string.titulo_desayunar), rica.tickerText.toString());
		assertEquals(R.drawable.icono_avisos, rica.getSmallIcon().getResId());
		assertNotNull(rica.getLargeIcon());
		servicio.destroy();
	}

	@Test
	public void laPrimeraActividadVencidaDeLaSemanaYUnaPorLlamada() {
		semanaEmpezada();
		ActividadesManager manager = new ActividadesManagerImpl();
		List<Actividad> semana = manager.cargaActividades(contexto.getResources(), R.xml.acciones_maggie);
		// Before backdating nothing is due, so the call returns null.
		assertEquals(35, semana.size());
		assertNull(manager.analizaEstadosActividades());

		haceUnaSemana(manager);
		// assertSame shows the manager returns the loaded objects themselves, the earliest due one
		// first, and only one per call.
		assertSame(semana.get(0), manager.analizaEstadosActividades());
		assertSame(semana.get(1), manager.analizaEstadosActividades());
	}

	@Test
	public void alarmasAlSalirAlVolverYAlEncenderElTelefono() {
		ShadowAlarmManager alarmas = shadowOf((AlarmManager) contexto.getSystemService(Context.ALARM_SERVICE));
		NotificationManager notificaciones = (NotificationManager) contexto.getSystemService(Context.NOTIFICATION_SERVICE);

		sale(arranca());
		// Leaving the screen schedules a repeating wake-up alarm every TEST_AVISOS_MINUTOS
		// minutes, and its PendingIntent starts AvisosMuneca as a service.
		ShadowAlarmManager.ScheduledAlarm alarma = alarmas.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarma.getType());
		assertEquals(Constantes.TEST_AVISOS_MINUTOS * Constantes.MILISEGUNDOS_EN_MINUTOS, alarma.getIntervalMs());
		assertTrue(shadowOf(alarma.operation).isServiceIntent());
		assertEquals(AvisosMuneca.class.getName(), shadowOf(alarma.operation).getSavedIntent().getComponent().getClassName());

		// Posted so the next check can show that starting the screen clears notifications already
		// shown.
		notificaciones.notify(Constantes.ID_NOTIFICACION, new Notification());
		arranca();
		// Starting the screen cancels the alarm that leaving it had set.
		assertNull(alarmas.getNextScheduledAlarm());
		assertEquals(0, shadowOf(notificaciones).size());

		contexto.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast is delivered on the main looper, so it must be idled before the alarm is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(AvisosMuneca.class.getName(),
				shadowOf(alarmas.getNextScheduledAlarm().operation).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void cargaDeDesarrolloDejaUnAvisoPorActividad() {
		// Leaves one notice per activity, each with a count of 1: 3 for food and 2 for grooming.
		// Food ends at level 4.
		TestAplicacion.cargaActividadesPendientes(contexto);

		List<ActividadPendiente> comida = actividades.getAvisosPendientes(contexto, Constantes.COMIDA);
		List<ActividadPendiente> aseo = actividades.getAvisosPendientes(contexto, Constantes.ASEO);
		assertEquals(3, comida.size());
		assertEquals(2, aseo.size());
		for (ActividadPendiente pendiente : comida) {
			assertEquals(1, pendiente.getAvisos());
		}
		assertEquals(4, new EstadoActividadDAO(contexto).getEstadoActividad(Constantes.COMIDA).getNivel());
	}

	@Test
	public void nivelesEntreCeroYSeisYAvisosQueSeGastan() {
		// No level stored yet and no notice: nothing is raised.
		assertNull(actividades.ampliaNivelActividadDB(contexto, Constantes.ASEO, "duchar", 1));
		nivel(Constantes.ASEO, 6);
		avisa(Constantes.ASEO, "duchar", "ducha");
		// avisa lowered 6 to 5, and 5 + 3 = 8 goes past 6, so the level is clamped and the result
		// is flagged as not raised.
		EstadoActividad estado = actividades.ampliaNivelActividadDB(contexto, Constantes.ASEO, "duchar", 3);
		// Past the top: clamped at 6, reported as not raised; the notice is spent and its row gone.
		assertEquals(6, estado.getNivel());
		assertFalse(estado.isPudoAumentarNivel());
		assertTrue(actividades.getAvisosPendientes(contexto, Constantes.ASEO).isEmpty());

		nivel(Constantes.ASEO, 0);
		// At 0 the level cannot go lower, and no notice row is recorded.
		estado = actividades.reduceNivelActividadDB(contexto, Constantes.ASEO, "duchar", "duchar", "ducha");
		assertEquals(0, estado.getNivel());
		assertFalse(estado.isPudoAumentarNivel());
		assertTrue(actividades.getAvisosPendientes(contexto, Constantes.ASEO).isEmpty());

		// Two notices lower 2 to 0 and leave one row with a count of 2; each raise of 1 then
		// spends one notice, and the level returns to 2.
		nivel(Constantes.ASEO, 2);
		avisa(Constantes.ASEO, "duchar", "ducha");
		avisa(Constantes.ASEO, "duchar", "ducha");
		actividades.ampliaNivelActividadDB(contexto, Constantes.ASEO, "duchar", 1);
		assertEquals(1, actividades.getAvisosPendientes(contexto, Constantes.ASEO).get(0).getAvisos());
		// An entry naming no activity spends the first notice of its type.
		actividades.ampliaNivelActividadDB(contexto, Constantes.ASEO, null, 1);
		assertTrue(actividades.getAvisosPendientes(contexto, Constantes.ASEO).isEmpty());
		assertEquals(2, new EstadoActividadDAO(contexto).getEstadoActividad(Constantes.ASEO).getNivel());
	}
}
