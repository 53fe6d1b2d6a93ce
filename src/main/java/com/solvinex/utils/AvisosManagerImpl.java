/*
 * Schedules and cancels a repeating alarm that starts the given service class through a
 * PendingIntent: the first alarm fires ten seconds after activation, then repeats every
 * TEST_AVISOS_MINUTOS times MILISEGUNDOS_EN_MINUTOS milliseconds. Both methods build the same
 * intent with request code 0, so deactivation gets a PendingIntent that matches the scheduled one
 * and can cancel it.
 */
package com.solvinex.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Gestion de activacion y desactivacion del servicio de avisos.
 *
 */
public class AvisosManagerImpl implements AvisosManager {
	/**
	 * Static, so it is shared by all instances; set on activation and cleared after cancelling.
	 */
	private static PendingIntent pendingIntent;
	
	/**
	 * Activa el aviso de notificaciones
	 */
	public void activarAvisos(Context contexto, Class miClase) {
		Intent iAvisos = new Intent(contexto, miClase);
		pendingIntent = PendingIntent.getService(contexto, 0, iAvisos, 0);  
		AlarmManager alarmManager = (AlarmManager) contexto.getSystemService(Context.ALARM_SERVICE); 
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, 10);
		alarmManager.setRepeating( AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 
					com.solvinex.dressyourdoll.vista.manager.Constantes.TEST_AVISOS_MINUTOS
					* com.solvinex.dressyourdoll.vista.manager.Constantes.MILISEGUNDOS_EN_MINUTOS, pendingIntent);
	}
	
	
	/**
	 * Desactiva el aviso de notificaciones
	 */
	public void desactivarAvisos(Context contexto, Class miClase) {
		Intent iAvisos = new Intent(contexto, miClase);
		AlarmManager alarmManager = (AlarmManager) contexto.getSystemService(Context.ALARM_SERVICE); 
		// Rebuilt from the same class and request code instead of read from the field, so it
		// matches the alarm even when the field is null.
		pendingIntent = PendingIntent.getService(contexto, 0, iAvisos, 0); 
		alarmManager.cancel(pendingIntent);
		pendingIntent = null;
	}
	

}
