/*
 * Holds values shared across the managers: preference and notice names, activity types, level
 * bounds, purchase result codes, image names and timings. The fields are public static and not
 * final, so any code can change them at runtime.
 */
package com.solvinex.dressyourdoll.vista.manager;

public class Constantes {
	
	public static int ID_MENSAJE_APLICACION = 123456;
	
	public static String ICONO_AVISOS = "icono_avisos";
	
	public static String PREFIJO_TITULO_AVISOS = "titulo_";
	
	public static String ARCHIVO_PREFERENCIAS = "preferencias_maggie";
	public static String AVISO_INICIAL = "aviso_inicial";
	/**
	 * Points granted by CompradorPrendasManagerImpl.sumaPuntosAvisoInicial.
	 */
	public static int    PUNTOS_AVISO_INICIAL = 30;
	
	public static int    PUNTOS_ACUMULAR_JUEGO = 1;
	
	public static String COMIDA = "comida";
	public static String VESTIDO = "vestido";
	public static String FIESTA = "fiesta";
	public static String ASEO = "aseo";
	
	public static String GRUPO_PRENDAS_PRINCIPAL = "";
	
	/**
	 * ActividadesManagerImpl applies these bounds and this step to every activity type, not just
	 * food: levels run from 0 to 6, and each reduction lowers by 1.
	 */
	public static int MAX_ESTADO_COMIDA = 6;
	public static int MIN_ESTADO_COMIDA = 0;
	public static int RESTA_ESTADO_COMIDA = 1;
	
	public static int MAX_ESTADO_DEPORTE = 6;
	public static int RESTA_ESTADO_DEPORTE = 1;
	
	public static int MAX_ESTADO_FIESTA = 6;
	public static int RESTA_ESTADO_FIESTA = 1;
	
	/**
	 * 60 seconds × 1000 ms.
	 */
	public static int MILISEGUNDOS_EN_MINUTOS = 60000;
	public static int TEST_AVISOS_MINUTOS = 1;
	public static int MILISEGUNDOS_WAKEUP = 5000;
	
	public static String SIN_ACTIVIDADES_PENDIENTES = "sin_actividades_pendientes";
	
	/**
	 * Result codes of compraPrenda; the three values are distinct so callers can tell the outcomes
	 * apart.
	 */
	public static int PRENDA_YA_COMPRADA = 0;
	public static int PRENDA_COMPRADA = 1;
	public static int PRENDA_NO_PUEDE_COMPRAR = 2;
	
	public static String IMAGEN_ICONO_PRENDA_COMPRADA = "prenda_comprada";
	
	public static int ID_NOTIFICACION = 12893;
	
	public static String IMAGEN_ESTADO_HAMBRIENTA1 = "munecaenferma1";
	public static String IMAGEN_ESTADO_HAMBRIENTA2 = "munecaenferma2";
	public static int MINIMO_IMAGEN_HAMBRIENTA1 = 3;
	public static int MINIMO_IMAGEN_HAMBRIENTA2 = 1;
	
	public static String IMAGEN_ESTADO_SUCIA1 = "munecasucia1";
	public static String IMAGEN_ESTADO_SUCIA2 = "munecasucia2";
	public static int MINIMO_IMAGEN_SUCIA1 = 3;
	public static int MINIMO_IMAGEN_SUCIA2 = 1;
	
    public static int TIEMPO_VISUALIZACION_CARTAS=500;
    public static int TIEMPO_VISUALIZACION_ERROR=500;
    public static int TIEMPO_VISUALIZACION_OK=2000;
 	
	
}
