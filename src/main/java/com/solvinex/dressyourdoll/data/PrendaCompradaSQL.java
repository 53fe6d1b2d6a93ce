package com.solvinex.dressyourdoll.data;

/**
 * Clase que almacena las caracteristicas principales de la tabla
 * PRENDAS_COMPRADAS.
 * 
 * Crea 2 columnas. Una para el id. Otra para el nombre de la prenda.
 * 
 */
public class PrendaCompradaSQL {

	// Definimos la tabla, id y nombre
	public static final String TABLE_PRENDAS_COMPRADAS = "prendasCompradas";
	/**
	 * The key is named _id, which is the name Android cursor adapters expect.
	 */
	public static final String COLUMN_ID = "_id";
	/**
	 * Names are not null. UPGRADE_TABLE drops the table together with its rows.
	 */
	public static final String COLUMN_NOMBRE = "nombre";

	// Creacion de la tabla
	public static final String TABLE_CREATE = "create table "
			+ TABLE_PRENDAS_COMPRADAS + "(" + COLUMN_ID
			+ " integer primary key autoincrement, " + COLUMN_NOMBRE
			+ " text not null " + ");";

	// Actualizacion de la tabla
	public static final String UPGRADE_TABLE = "DROP TABLE IF EXISTS "
			+ TABLE_PRENDAS_COMPRADAS;
}
