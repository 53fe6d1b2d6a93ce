package com.solvinex.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solvinex.dressyourdoll.vista.AvisosMuneca;

/**
 * Esta clase se ejecuta al arrancar el movil.
 * Su mision es arrancar las notificaciones para las munecas.
 *
 */
public class ServicioArranqueEnEncendidoTelefono  extends BroadcastReceiver {
	/**
	 * Shared by every broadcast received by this class.
	 */
	public static AvisosManagerImpl avisosMunecasManager = new AvisosManagerImpl();
	@Override
	public void onReceive(Context context, Intent intent) {
		// Alarms do not survive a reboot, so the schedule is set again here.
		avisosMunecasManager.activarAvisos(context, AvisosMuneca.class);
		
	}
}
