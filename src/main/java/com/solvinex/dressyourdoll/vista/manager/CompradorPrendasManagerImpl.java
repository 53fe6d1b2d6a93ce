/*
 * Caches the player's score and the list of bought garments, both loaded by inicializa. Every
 * change is written back through PuntuacionDAO and PrendaCompradaDAO. inicializa must run first,
 * since it sets the DAOs and cached objects that the other methods use. A purchase checks
 * ownership by name first, then compares the price with the current points.
 */
package com.solvinex.dressyourdoll.vista.manager;

import android.content.Context;

import com.solvinex.dressyourdoll.components.BotonPrenda;
import com.solvinex.dressyourdoll.components.PrendaComprada;
import com.solvinex.dressyourdoll.components.Puntuacion;
import com.solvinex.dressyourdoll.data.PrendaCompradaDAO;
import com.solvinex.dressyourdoll.data.PuntuacionDAO;

import java.util.ArrayList;
import java.util.List;

public class CompradorPrendasManagerImpl implements CompradorPrendasManager {
	
	private Puntuacion puntuacion;
	
	private List<PrendaComprada> listaPrendasCompradas;

	PrendaCompradaDAO prendaCompradaDAO ;
	
	PuntuacionDAO puntuacionDAO ;
	
	public void inicializa(Context contexto) {
		
		prendaCompradaDAO = new PrendaCompradaDAO(contexto);
		
		puntuacionDAO = new PuntuacionDAO(contexto);
		
		// A null result from the DAO is replaced by an empty list, so later contains and add calls
		// always have a list.
		listaPrendasCompradas = prendaCompradaDAO.getAllPrendasCompradas();
		
		if (listaPrendasCompradas == null) {
			listaPrendasCompradas = new ArrayList<PrendaComprada>();
		}
		
		puntuacion = puntuacionDAO.getPuntuacion();
		
		if (puntuacion == null) {
			System.out.println("[CompradorPrendasManager.inicializa] No se ha recuperado la puntuación.");
			puntuacion = new Puntuacion();
			// The object returned by the DAO replaces the local one, so the cached score is the
			// stored record.
			puntuacion = puntuacionDAO.createPuntuacion(puntuacion);
		} else {			 
			System.out.println("[CompradorPrendasManager.inicializa] Se ha recuperado la puntuación " 
							+ puntuacion.getPuntosactuales());
		}
	}

	
	/**
	 * Adds and saves immediately; no bounds are checked, so a negative value subtracts.
	 */
	public void sumaPuntosBotonPrenda(int puntos) {
		puntuacion.setPuntosactuales(puntuacion.getPuntosactuales()+puntos);
		puntuacionDAO.actualizaPuntuacion(puntuacion);
	}

	public void sumaPuntosAvisoInicial() {
		sumaPuntosBotonPrenda(Constantes.PUNTOS_AVISO_INICIAL);
	}
	
	public boolean isPrendaComprada(Context contexto, BotonPrenda botonPrenda) {
		boolean compradoPrenda = false;
			
		PrendaComprada prenda = new PrendaComprada();
		prenda.setNombre(botonPrenda.getNombre());
		
		// A match depends on PrendaComprada.equals taking the name into account, since the name is
		// the only field set here.
		if (listaPrendasCompradas.contains(prenda)) {	 		
			compradoPrenda = true;
		}
		
		return compradoPrenda;		
	}
	
	/**
	 * The price may equal the points. Example: with 30 points, a garment at 20 is bought, leaves
	 * 10 and returns PRENDA_COMPRADA. A garment at 40 returns PRENDA_NO_PUEDE_COMPRAR, and one
	 * already owned returns PRENDA_YA_COMPRADA.
	 */
	public int compraPrenda(Context contexto, BotonPrenda botonPrenda) {
		
		int compradoPrenda = Constantes.PRENDA_NO_PUEDE_COMPRAR;
		
		if (isPrendaComprada(contexto, botonPrenda)) {
			compradoPrenda = Constantes.PRENDA_YA_COMPRADA;
		}
		else {
			if (botonPrenda.getPrecio() <= puntuacion.getPuntosactuales()) {			
				PrendaComprada prendaComprada = new PrendaComprada();
				prendaComprada.setNombre(botonPrenda.getNombre());
				// Adding to the cached list keeps isPrendaComprada correct without reloading from
				// the database.
				listaPrendasCompradas.add(prendaComprada);						
				prendaCompradaDAO.createPrendaComprada(prendaComprada);			
				
				puntuacion.setPuntosactuales(puntuacion.getPuntosactuales()-botonPrenda.getPrecio());
				puntuacionDAO.actualizaPuntuacion(puntuacion);
				
				compradoPrenda = Constantes.PRENDA_COMPRADA;
			}				
		}
		
		return compradoPrenda;		
	}
	
	@Override
	public Puntuacion getPuntuacion() {		
		return puntuacion;
	}

	@Override
	public List<PrendaComprada> getListaPrendasCompradas() {
		return listaPrendasCompradas;
	}	
	
}
