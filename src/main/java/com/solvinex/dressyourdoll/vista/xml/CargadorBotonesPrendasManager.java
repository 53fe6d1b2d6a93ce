/*
 * Holds a list of BotonPrenda that the constructor creates empty and the getter hands out.
 */
package com.solvinex.dressyourdoll.vista.xml;

import com.solvinex.dressyourdoll.components.BotonPrenda;

import java.util.ArrayList;
import java.util.List;

public class CargadorBotonesPrendasManager{


	private List<BotonPrenda> listaBotonesPrenda;

	public CargadorBotonesPrendasManager(){
		listaBotonesPrenda = new ArrayList<>();
	}

	private void leerXMLBotones(){

	}

	/**
	 * Returns the field's own list, so changes a caller makes are seen by later callers.
	 */
	public List<BotonPrenda>  getListaBotonesPrendas(){
		return listaBotonesPrenda;
	}


}
