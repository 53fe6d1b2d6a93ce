/*
 * Defines how a named group of garments is stored: saving one entry or replacing a whole group
 * from loaded garments, reading a group, clearing it and removing one image from it.
 */
package com.solvinex.dressyourdoll.vista.manager;

import android.content.Context;

import com.solvinex.dressyourdoll.components.GrupoPrendas;
import com.solvinex.dressyourdoll.components.PrendaCargadaDTO;

import java.util.List;

public interface GrupoPrendasManager {
	
	GrupoPrendas guardaGrupoPrendas(Context contexto, GrupoPrendas grupoPrendas);
	
	/**
	 * Replaces the stored group and returns the resulting entries.
	 */
	List<GrupoPrendas> guardaGrupoPrendas(Context contexto, String nombreGrupo, List<PrendaCargadaDTO> listaPrendas);
	
	List<GrupoPrendas> getGrupoPrendas(Context contexto, String nombreGrupo);
	
	void limpiaGrupoPrendas(Context contexto, String nombreGrupo);
		
	void eliminaPrendaDeGrupo(Context contexto, String nombreGrupo, String nombreImagen); 
}
