package com.solvinex.dressyourdoll.data;

public class ActividadPendienteSQL {

	// Database table
	public static final String TABLE_ACTIVIDADES_PENDIENTES = "actividadesPendientes";
	/**
	 * _id is the autoincrement key that the DAO builds its id selections on.
	 */
	public static final String COLUMN_ID = "_id";
	/**
	 * tipo and actividad are created not null, so every insert must supply both. texto, avisos and
	 * nombreimagen may be null.
	 */
	public static final String COLUMN_TIPO = "tipo";
	public static final String COLUMN_ACTIVIDAD = "actividad";
	public static final String COLUMN_TEXTO = "texto";
	public static final String COLUMN_AVISOS = "avisos";
	public static final String COLUMN_NOMBRE_IMAGEN = "nombreimagen";
	
	// Database creation sql statement
	public static final String TABLE_CREATE = "create table " + TABLE_ACTIVIDADES_PENDIENTES + "("
			+ COLUMN_ID + " integer primary key autoincrement, " + COLUMN_TIPO + " text not null, " + COLUMN_ACTIVIDAD + " text not null, "
			+ COLUMN_TEXTO + " text, " + COLUMN_AVISOS + " integer," + COLUMN_NOMBRE_IMAGEN + " text" +") ;"; // Si hay mas de una columna campo1 tipo, acabar sin coma    				
	
	//Borrado de la base de datos
	public static final String UPGRADE_TABLE = "DROP TABLE IF EXISTS " + TABLE_ACTIVIDADES_PENDIENTES;
	
}
