package com.solvinex.dressyourdoll.data;

public class GrupoPrendasSQL {
	
	// Database table
	public static final String TABLE_GRUPO_PRENDAS = "grupoPrendas";
	/**
	 * _id is the autoincrement key that the DAO's id-based update and delete rely on.
	 */
	public static final String COLUMN_ID = "_id";
	/**
	 * nombregrupo, frame and nombreimagen are created not null; only orden may be null.
	 */
	public static final String COLUMN_NOMBRE_GRUPO = "nombregrupo";
	public static final String COLUMN_FRAME = "frame";
	public static final String COLUMN_NOMBRE_IMAGEN = "nombreimagen";
	public static final String COLUMN_ORDEN = "orden";
	
	// Database creation sql statement
	public static final String TABLE_CREATE = "create table " + TABLE_GRUPO_PRENDAS + "("
			+ COLUMN_ID + " integer primary key autoincrement, " + COLUMN_NOMBRE_GRUPO + " text not null, " + 
			COLUMN_FRAME + " text not null, " + COLUMN_NOMBRE_IMAGEN + " text not null, " +
			COLUMN_ORDEN + " integer " +") ; "; // Si hay mas de una columna campo1 tipo, acabar sin coma    				
	
	//Borrado de la base de datos
	public static final String UPGRADE_TABLE = "DROP TABLE IF EXISTS " + TABLE_GRUPO_PRENDAS;

}
