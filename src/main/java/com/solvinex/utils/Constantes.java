package com.solvinex.utils;

/**
 * Constantes comunes.
 * No necesita Traduccion
 *
 */
public class Constantes {
	 
   /** ID para el unico telefono aceptado como dispositivo de prueba */
    public static final String TEST_DEVICE_ID= "YOUR_TEST_DEVICE_ID";
    /** Indica si se activa ADMOB */
	public static final boolean activo_admob = true;
	/** Indica si se activa LEADBOLD */
	public static final boolean activo_leadbold = true;
	/** ID de leadbold */
	public static final String LEADBOLT_ID = "YOUR_LEADBOLT_ID";
	/** URL para el acceso a leadbold */
	public static final String URL_LEADBOLD = "http://ad.leadboltads.net/show_app_wall?section_id=YOUR_SECTION_ID";
	/** ID publicitario de ADMOB */
	public static String MY_AD_UNIT_ID = "YOUR_AD_UNIT_ID";
		
	
	
}
