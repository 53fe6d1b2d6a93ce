package com.solvinex.dressyourdoll.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens dressyourdoll.db at version 1 and builds all five tables.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	protected static final String DATABASE_NAME = "dressyourdoll.db";
	/**
	 * Raising this number makes onUpgrade drop every table and recreate it, losing all stored
	 * data.
	 */
	protected static final int DATABASE_VERSION = 1;
	
	//Creacion de las tablas
	public static final String CREATE_TABLES = EstadoActividadSQL.TABLE_CREATE + ActividadPendienteSQL.TABLE_CREATE;
	
	//Borrado de la base de datos
	public static final String UPGRADE_TABLES = EstadoActividadSQL.UPGRADE_TABLE + ActividadPendienteSQL.UPGRADE_TABLE;

	/**
	 * Every DAO creates its own helper with this same name and version, so they all share one
	 * database file.
	 */
	public DatabaseHelper(Context context) {
		// calls the super constructor, requesting the default cursor factory.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * 
	 * Creates all the tables of the application database.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Ejecutamos una sentencia execSQL por cada tabla
		db.execSQL(EstadoActividadSQL.TABLE_CREATE);
		// One execSQL per table, because execSQL runs a single statement.
		db.execSQL(ActividadPendienteSQL.TABLE_CREATE);
		db.execSQL(GrupoPrendasSQL.TABLE_CREATE);
		// puntuacion and prendasCompradas have their DDL inline here, so any column change must be
		// made here and kept in step with the drops in onUpgrade.
		db.execSQL("create table puntuacion(_id integer primary key autoincrement, puntostotales integer, puntosactuales integer ) ; ");
		db.execSQL("create table prendasCompradas(_id integer primary key autoincrement, nombre text not null );");
	}

	/**
	 * 
	 * Upgrades the database by destroying the existing data and creating
	 * the tables again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		// Logs that the database is being upgraded
		Log.w(DatabaseHelper.class.getName(), "Upgrading database from version " + oldVersion + " to "
				+ newVersion + ", which will destroy all old data");

		// Kills the table and existing data, pasamos a eliminar todas las
		// tablas, llamando a los statement del DROP
		db.execSQL(EstadoActividadSQL.UPGRADE_TABLE);
		db.execSQL(ActividadPendienteSQL.UPGRADE_TABLE);
		db.execSQL(GrupoPrendasSQL.UPGRADE_TABLE);
		db.execSQL("DROP TABLE IF EXISTS puntuacion");
		db.execSQL("DROP TABLE IF EXISTS prendasCompradas");

		// The drops run first, so the recreated tables start empty.
		onCreate(db);
	}
	
}
