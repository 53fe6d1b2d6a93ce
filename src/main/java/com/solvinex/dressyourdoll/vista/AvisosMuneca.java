/*
 * Turns a pending doll activity into notifications from a service built on Avisos.
 * inicializaServicio loads the activity list from an XML resource; procesaNotificacion asks the
 * activities manager for an activity and, only when one comes back, lowers its level in the
 * database, resolves title and body from string resources named by the activity text, wakes the
 * screen and posts two notifications before releasing the wake lock. The fields pm, wl, nm and
 * contador are not declared here and come from the superclass chain.
 */
package com.solvinex.dressyourdoll.vista;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.PowerManager;

import com.solvinex.dressyourdoll.R;
import com.solvinex.dressyourdoll.components.Actividad;
import com.solvinex.dressyourdoll.vista.manager.ActividadesManager;
import com.solvinex.dressyourdoll.vista.manager.ActividadesManagerImpl;
import com.solvinex.dressyourdoll.vista.manager.Constantes;
import com.solvinex.utils.Avisos;
import com.solvinex.utils.Utiles;

import java.util.ArrayList;
import java.util.List;

public class AvisosMuneca extends Avisos {
	private List<Actividad> actividadesMaggie = null;
	private List<Boolean> actividadesRealizadas = new ArrayList<Boolean>();
	private ActividadesManager actividadesManager = new ActividadesManagerImpl();

	@Override
	public void inicializaServicio() {
		actividadesMaggie = actividadesManager.cargaActividades(getResources(),
				R.xml.acciones_maggie);
	}

	@Override
	public void procesaNotificacion() {
		// Obtiene la más prioritaria en el actual instante las actividades y
		// lanza una notificación si tiene algo que decirnos
		Actividad actividad = actividadesManager.analizaEstadosActividades();
		if (actividad != null) {
			// Reducimos el nivel de la actividad avisada
			actividadesManager.reduceNivelActividadDB(getBaseContext(),
					actividad.getTipo(), actividad.getActividad(),
					actividad.getTexto(), actividad.getNombreImagen());
			
			// The title resource name is the notice prefix constant followed by the activity text,
			// while the body uses the text alone; text "t" gives the prefix plus "t" for the title
			// and "t" for the body.
			String tituloMensaje = Utiles.getStringResourceByName(
					getBaseContext(), Constantes.PREFIJO_TITULO_AVISOS
							+ actividad.getTexto());
			String aviso = getResources().getString(R.string.avisos_maggie);
			String textoMensaje = Utiles
					.getStringResourceByName(getBaseContext(), actividad
							.getTexto());

			Intent notificationIntent = new Intent(this, VestirMuneca.class);
			// Tapping the notification opens VestirMuneca; request code and flags are both 0.
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
					notificationIntent, 0);

			// Encendemos el dispositivo si está apagado
			pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired; it is held only
			// until both notifications are posted.
			wl = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
					| PowerManager.ACQUIRE_CAUSES_WAKEUP, "Activate Maggie");
			wl.acquire();

			contador++;

			// Creamos la notificación
			Notification notification = new Notification(
					R.drawable.icono_avisos, textoMensaje, System
							.currentTimeMillis());
			notification.setLatestEventInfo(this, aviso, textoMensaje,
					contentIntent);
			// FLAG_AUTO_CANCEL removes the notification once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			nm.notify(Constantes.ID_NOTIFICACION, notification);

			// creamos la notificacion rica
			Bitmap bm = BitmapFactory.decodeResource(getResources(),
					R.drawable.icono_avisos);
			// A second, Builder-based notification with the large bitmap icon, posted under
			// ID_MENSAJE_APLICACION rather than ID_NOTIFICACION.
			notificacionNueva(getBaseContext(), tituloMensaje, textoMensaje, bm,
					R.drawable.icono_avisos, tituloMensaje);

			wl.release();
		}
	}

	public void notificacionNueva(Context context, String titulo, String mensaje,
			Bitmap icono, int id, String textoToast){
		Notification notificacion = new Notification.Builder(context).setContentTitle(titulo)
				.setContentText(mensaje).setLargeIcon(icono).setSmallIcon(id).setTicker(textoToast).build();
		nm.notify(Constantes.ID_MENSAJE_APLICACION, notificacion);
	}

	public void finalizaServicio() {
	}

}
