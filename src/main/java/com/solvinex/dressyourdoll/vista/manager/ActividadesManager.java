/*
 * Declares the operations for scheduled activities: loading a schedule from an XML resource,
 * finding the activity that has fallen due, painting each state's image, and lowering or raising a
 * per-type level kept in the database along with its pending notices.
 */
package com.solvinex.dressyourdoll.vista.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageButton;

import com.solvinex.dressyourdoll.components.Actividad;
import com.solvinex.dressyourdoll.components.ActividadPendiente;
import com.solvinex.dressyourdoll.components.EstadoActividad;

import java.util.List;
import java.util.Map;

public interface ActividadesManager {
	
	List<Actividad> cargaActividades(Resources res, int resourceXml);
	
	void cargaImagenesEstados(Activity actividad, Map<String,ImageButton> imagenesEstados);
	
	/**
	 * Returns the activity that fell due since the previous call, or null when none did.
	 */
	Actividad analizaEstadosActividades();  
	
	List<ActividadPendiente> getAvisosPendientes(Context contexto, String tipoActividad);
	
	EstadoActividad reduceNivelActividadDB(Context contexto, String tipoActividad, 
								  String actividad, String texto, String imagen);
	
	EstadoActividad ampliaNivelActividadDB(Context contexto, String tipoActividad, 
								  String actividad, int puntos);
}
