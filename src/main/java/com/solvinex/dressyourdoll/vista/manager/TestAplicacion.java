/*
 * Loads the activities from a development XML resource and calls reduceNivelActividadDB once for
 * each one, lowering its type's level by one step and adding a pending notice whenever that level
 * changes.
 */
package com.solvinex.dressyourdoll.vista.manager;

import android.content.Context;

import com.solvinex.dressyourdoll.R;
import com.solvinex.dressyourdoll.components.Actividad;

import java.util.List;

public class TestAplicacion {
  public static void cargaActividadesPendientes(Context contexto) {
    ActividadesManager actividadesManager = new ActividadesManagerImpl();
    List<Actividad> actividadesMaggie = actividadesManager.cargaActividades(contexto.getResources(), R.xml.desarrollo_acciones_maggie);
    // Each call is independent, so a type listed twice is lowered twice.
    for (Actividad actividad : actividadesMaggie) {
      actividadesManager.reduceNivelActividadDB(contexto, actividad.getTipo()	, actividad.getActividad(),
                                                actividad.getTexto(), actividad.getNombreImagen());
    }
  }
		
}
