/*
 * Defines garment buying with points: inicializa loads the saved score and purchases, after which
 * points can be added, a garment checked or bought, and the cached score and list read back.
 */
package com.solvinex.dressyourdoll.vista.manager;

import android.content.Context;

import com.solvinex.dressyourdoll.components.BotonPrenda;
import com.solvinex.dressyourdoll.components.PrendaComprada;
import com.solvinex.dressyourdoll.components.Puntuacion;

import java.util.List;

public interface CompradorPrendasManager {
	
	void inicializa(Context contexto);
	
	void sumaPuntosBotonPrenda(int puntos);

	void sumaPuntosAvisoInicial();
	
	boolean isPrendaComprada(Context contexto, BotonPrenda botonPrenda);
	
	/**
	 * Returns one of the PRENDA_* codes defined in Constantes.
	 */
	int compraPrenda(Context contexto, BotonPrenda botonPrenda);
	
	Puntuacion getPuntuacion();
	
	List<PrendaComprada> getListaPrendasCompradas();
}
