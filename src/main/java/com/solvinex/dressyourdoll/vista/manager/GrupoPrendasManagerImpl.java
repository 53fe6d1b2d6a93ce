/*
 * Stores garment groups as rows keyed by group name. Each method builds a new GrupoPrendasDAO from
 * the given context. The replace, clear and remove methods catch any exception and drop it, so
 * callers get no signal when a DAO call fails.
 */
package com.solvinex.dressyourdoll.vista.manager;

import android.content.Context;

import com.solvinex.dressyourdoll.components.GrupoPrendas;
import com.solvinex.dressyourdoll.components.PrendaCargadaDTO;
import com.solvinex.dressyourdoll.data.GrupoPrendasDAO;

import java.util.ArrayList;
import java.util.List;

public class GrupoPrendasManagerImpl implements GrupoPrendasManager {

	@Override
	public GrupoPrendas guardaGrupoPrendas(Context contexto, GrupoPrendas grupoPrendas) {
		GrupoPrendasDAO grupoPrendasDAO = new GrupoPrendasDAO(contexto);
		return grupoPrendasDAO.createGrupoPrendas(grupoPrendas);
	}

	@Override
	public List<GrupoPrendas> guardaGrupoPrendas(Context contexto, String nombreGrupo,
			List<PrendaCargadaDTO> listaPrendas) {
		GrupoPrendasDAO grupoPrendasDAO = new GrupoPrendasDAO(contexto);
		
		// Primero limpiamos los datos existentes.
		GrupoPrendas elementoPrenda;
		List<GrupoPrendas> grupoPrendas = new ArrayList<GrupoPrendas>();
		
		try {
			grupoPrendasDAO.deleteGrupoPrendasDeNombreGrupo(nombreGrupo);			
			for (PrendaCargadaDTO prenda : listaPrendas) {
				elementoPrenda = new GrupoPrendas();
				
				elementoPrenda.setNombreGrupo(nombreGrupo);
				elementoPrenda.setFrame(prenda.getFrame());
				// The stored image name is the string form of the button's tag, so a garment whose
				// image has no tag raises an exception here and ends the loop.
				elementoPrenda.setNombreImagen(prenda.getImagen().getTag().toString());
				elementoPrenda.setOrden(prenda.getOrden());				
				if (prenda.isGuardar()) {
					grupoPrendasDAO.createGrupoPrendas(elementoPrenda);	
				}
				grupoPrendas.add(elementoPrenda);
			}				
		} catch (Exception ex) {}
		
		return grupoPrendas;
	}

	@Override
	public List<GrupoPrendas> getGrupoPrendas(Context contexto,
			String nombreGrupo) {
		GrupoPrendasDAO grupoPrendasDAO = new GrupoPrendasDAO(contexto);
		List<GrupoPrendas> grupoPrendas = grupoPrendasDAO.getAllGrupoPrendasDeNombreGrupo(nombreGrupo);
		return grupoPrendas;
	}

	@Override
	public void limpiaGrupoPrendas(Context contexto, String nombreGrupo) {
		GrupoPrendasDAO grupoPrendasDAO = new GrupoPrendasDAO(contexto);
		try {
			grupoPrendasDAO.deleteGrupoPrendasDeNombreGrupo(nombreGrupo);
		}
		catch (Exception e) {}
	}
	
	@Override
	public void eliminaPrendaDeGrupo(Context contexto,
			String nombreGrupo, String nombreImagen) {
		GrupoPrendasDAO grupoPrendasDAO = new GrupoPrendasDAO(contexto);
		try {
			grupoPrendasDAO.deletePrendaDeNombreGrupo(nombreGrupo, nombreImagen);
		}
		catch (Exception e) {}
	}

}
