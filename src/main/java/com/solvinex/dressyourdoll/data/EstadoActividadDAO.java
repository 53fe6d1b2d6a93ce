/*
 * Reads and writes rows of the estadoactividad table as EstadoActividad objects, using the column
 * list shared from EstadoActividadSQL. Each public method opens the database, uses the shared
 * database field and closes the helper itself. Writes commit only after setTransactionSuccessful;
 * otherwise endTransaction rolls them back.
 */
package com.solvinex.dressyourdoll.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvinex.dressyourdoll.components.EstadoActividad;

import java.util.ArrayList;
import java.util.List;

public class EstadoActividadDAO {
	
	// Database fields
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;

	public EstadoActividadDAO(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}
	
	/**
	 * Writes only tipo and nivel, so the actividad column of the new row is left null. The row is
	 * then read back by its new id, so the result carries the assigned id.
	 */
	public EstadoActividad createEstadoActividad(EstadoActividad estadoActividad) {
		EstadoActividad newEstadoActividad = null;
		ContentValues values = new ContentValues();
		
		try {
			open();
			database.beginTransaction();
		  
			values.put(EstadoActividadSQL.COLUMN_TIPO, estadoActividad.getTipo());
			values.put(EstadoActividadSQL.COLUMN_NIVEL, estadoActividad.getNivel());
			
			long insertId = database.insert(EstadoActividadSQL.TABLE_ESTADO_ACTIVIDAD, null, values);
			Cursor cursor = database.query(EstadoActividadSQL.TABLE_ESTADO_ACTIVIDAD, EstadoActividadSQL.allColumns, EstadoActividadSQL.COLUMN_ID + " = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			newEstadoActividad = cursorToEstadoActividad(cursor);
			database.setTransactionSuccessful();
			cursor.close();
		} finally {
			database.endTransaction();
			close();
		}
		
		return newEstadoActividad;
	}

	/**
	 * Returns the first row with the given tipo, or null when none match. Calling moveToFirst on
	 * an empty cursor does no harm, because the count check decides before any column is read.
	 */
	public EstadoActividad getEstadoActividad(String tipo) {
		EstadoActividad estadoActividad = null;
		open();
		Cursor cursor = database.query(EstadoActividadSQL.TABLE_ESTADO_ACTIVIDAD, EstadoActividadSQL.allColumns, EstadoActividadSQL.COLUMN_TIPO + " = ?", new String[] { String.valueOf(tipo) }, null, null, null);
        
        cursor.moveToFirst();
        
    	if (cursor.getCount() > 0) {
    		estadoActividad = cursorToEstadoActividad(cursor);
    	} 
    	
    	cursor.close();
		close();
		
		return estadoActividad;
	}

	/**
	 * Updates tipo and nivel of the row with the object's id and leaves its actividad column as
	 * stored.
	 */
	public void actualizaEstadoActividad(EstadoActividad estadoActividad) {
		try {
			open();
			database.beginTransaction();

			ContentValues args = new ContentValues();

			args.put(EstadoActividadSQL.COLUMN_TIPO, estadoActividad.getTipo());
			args.put(EstadoActividadSQL.COLUMN_NIVEL, estadoActividad.getNivel());

			database.update(EstadoActividadSQL.TABLE_ESTADO_ACTIVIDAD, args, EstadoActividadSQL.COLUMN_ID + "=" + estadoActividad.getId(), null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}

	/**
	 * Deletes only by id; the object's other fields are ignored.
	 */
	public void deleteEstadoActividad(EstadoActividad estadoActividad) {
		try {
			open();
			database.beginTransaction();
			long id = estadoActividad.getId();
			
			System.out.println("EstadoActividad borrado con id: " + id);
			
			database.delete(EstadoActividadSQL.TABLE_ESTADO_ACTIVIDAD, EstadoActividadSQL.COLUMN_ID + " = " + id, null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}

	/**
	 * Returns every row in SQLite's order; an empty table yields an empty list because the cursor
	 * starts after the last row.
	 */
	public List<EstadoActividad> getAllEstadosActividad() {
		List<EstadoActividad> estadosActividad = new ArrayList<EstadoActividad>();

		open();
		Cursor cursor = database.query(EstadoActividadSQL.TABLE_ESTADO_ACTIVIDAD, EstadoActividadSQL.allColumns, null, null, null, null, null);
		cursor.moveToFirst();
		
		while (!cursor.isAfterLast()) {
			EstadoActividad estadoActividad = cursorToEstadoActividad(cursor);
			estadosActividad.add(estadoActividad);
			cursor.moveToNext();
		}
		
		cursor.close();
		close();
		
		return estadosActividad;
	}

	/**
	 * Indices follow EstadoActividadSQL.allColumns: 0 id, 1 tipo, 2 actividad, 3 nivel.
	 */
	private EstadoActividad cursorToEstadoActividad(Cursor cursor) {
		EstadoActividad estadoActividad = new EstadoActividad();
		
		estadoActividad.setId(cursor.getLong(0));
		estadoActividad.setTipo(cursor.getString(1));
		estadoActividad.setActividad(cursor.getString(2));
		estadoActividad.setNivel(cursor.getInt(3));
		
		return estadoActividad;
	}

}
