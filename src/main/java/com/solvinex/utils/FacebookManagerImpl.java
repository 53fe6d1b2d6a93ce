/*
 * Stores the activity passed to its constructor in a package-private field.
 */
package com.solvinex.utils;

import android.app.Activity;

public class FacebookManagerImpl {
	Activity actividad;	

	/**
	 * Constructor de la clase.
	 * @param actividad
	 */
	public FacebookManagerImpl(Activity actividad){
		super();
		this.actividad= actividad;
	}
	
	public void comparteEnFacebook(Activity actividad, String nombreImagen, String titulo, String contenido){
	}

}
