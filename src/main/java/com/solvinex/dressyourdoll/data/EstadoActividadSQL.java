/*
 * Names the estadoactividad table and its columns and holds the statements that create and drop
 * it; tipo is required, while actividad and nivel may be null.
 */
package com.solvinex.dressyourdoll.data;

public class EstadoActividadSQL {
	
	// Database table
	public static final String TABLE_ESTADO_ACTIVIDAD = "estadoactividad";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TIPO = "tipo";
	public static final String COLUMN_ACTIVIDAD = "actividad";
	public static final String COLUMN_NIVEL = "nivel";
	
	// Database creation sql statement
	public static final String TABLE_CREATE = "create table " + TABLE_ESTADO_ACTIVIDAD + "("
			+ COLUMN_ID + " integer primary key autoincrement, " + COLUMN_TIPO + " text not null, " + COLUMN_ACTIVIDAD + " text, "
			+ COLUMN_NIVEL + " integer" +") ;";                                       				
	
	//Borrado de la base de datos
	public static final String UPGRADE_TABLE = "DROP TABLE IF EXISTS " + TABLE_ESTADO_ACTIVIDAD;
	
	/**
	 * EstadoActividadDAO reads cursor columns by position, so reordering this array changes which
	 * value lands in each field.
	 */
	public static String[] allColumns = { EstadoActividadSQL.COLUMN_ID,
			EstadoActividadSQL.COLUMN_TIPO, EstadoActividadSQL.COLUMN_ACTIVIDAD, 
			EstadoActividadSQL.COLUMN_NIVEL }; 

}
