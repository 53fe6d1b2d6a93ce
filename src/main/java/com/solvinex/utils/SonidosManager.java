package com.solvinex.utils;

import android.content.Context;

import java.util.List;

/**
 * Gestiona los sonidos que se iran reproduciendo. 
 *
 */
public interface SonidosManager {
  /**
   * Carga los sonidos de las diferentes pantallas.  
   * @param context
   * @param loops
   */
  public void setCanciones(Context context, List<String> loops);

	/**
	 * Reproduce el efecto de sonido indicado. 
	 */
	public void playSonido(Context contexto, String efecto);
	
	
}
