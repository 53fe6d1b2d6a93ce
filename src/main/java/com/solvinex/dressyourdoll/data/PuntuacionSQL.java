package com.solvinex.dressyourdoll.data;

/**
 * Clase que almacena las caracteristicas principales de la tabla
 * PUNTUACION.
 * 
 * Crea 3 columnas. Una para el id. Otras dos para los puntos totales y los
 * puntos actuales.
 * 
 */
public class PuntuacionSQL {

	// Definimos la tabla, id y puntos
	public static final String TABLE_PUNTUACION = "puntuacion";
	/**
	 * The key is named _id, which is the name Android cursor adapters expect.
	 */
	public static final String COLUMN_ID = "_id";
	/**
	 * Both point columns are plain integers without not null or a default. UPGRADE_TABLE drops the
	 * stored score.
	 */
	public static final String COLUMN_PUNTOS_TOTALES = "puntostotales";
	public static final String COLUMN_PUNTOS_ACTUALES = "puntosactuales";

	// Creacion de la tabla
	public static final String TABLE_CREATE = "create table "
			+ TABLE_PUNTUACION + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_PUNTOS_TOTALES
			+ " integer, " + COLUMN_PUNTOS_ACTUALES + " integer " + ") ; ";

	// Actualizacion de la tabla
	public static final String UPGRADE_TABLE = "DROP TABLE IF EXISTS "
			+ TABLE_PUNTUACION;
}
