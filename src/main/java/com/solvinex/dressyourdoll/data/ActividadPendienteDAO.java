/*
 * Reads and writes rows of the actividadesPendientes table, turning each row into an
 * ActividadPendiente. Every public operation opens the database itself, works on the shared
 * database field and closes the helper before returning, so callers need not call open or close.
 * Each write runs inside a transaction that commits only if setTransactionSuccessful is reached.
 * Inserts and updates build their values through getParametrosActualizacion, and every read maps
 * rows back through cursorToActividadPendiente.
 */
package com.solvinex.dressyourdoll.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvinex.dressyourdoll.components.ActividadPendiente;

import java.util.ArrayList;
import java.util.List;

public class ActividadPendienteDAO {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	/**
	 * The order here fixes the cursor indices that cursorToActividadPendiente reads: 0 id, 1 tipo,
	 * 2 actividad, 3 texto, 4 avisos, 5 nombre imagen.
	 */
	private String[] allColumns = { ActividadPendienteSQL.COLUMN_ID, ActividadPendienteSQL.COLUMN_TIPO, ActividadPendienteSQL.COLUMN_ACTIVIDAD,
									ActividadPendienteSQL.COLUMN_TEXTO, ActividadPendienteSQL.COLUMN_AVISOS, ActividadPendienteSQL.COLUMN_NOMBRE_IMAGEN };

	public ActividadPendienteDAO(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Reassigns the shared database field with a writable handle; each method below calls this
	 * first.
	 */
	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Inserts the row, then reads it back by the returned id, so the result carries the id SQLite
	 * assigned, which the input object does not receive.
	 */
	public ActividadPendiente createActividadPendiente(ActividadPendiente actividadPendiente) {
		ActividadPendiente newActividadPendiente = null;
		
		try {
			open();
			database.beginTransaction();
			
			ContentValues values = getParametrosActualizacion(actividadPendiente);

			long insertId = database.insert(ActividadPendienteSQL.TABLE_ACTIVIDADES_PENDIENTES, null, values);
			Cursor cursor = database.query(ActividadPendienteSQL.TABLE_ACTIVIDADES_PENDIENTES, allColumns, ActividadPendienteSQL.COLUMN_ID + " = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			newActividadPendiente = cursorToActividadPendiente(cursor);
			// Marks the transaction for commit; if anything above throws, endTransaction in the
			// finally block rolls the insert back.
			database.setTransactionSuccessful();
			cursor.close();
		} finally {
			database.endTransaction();
			close();
		}
		
		return newActividadPendiente;
	}

	/**
	 * Looks up by tipo and actividad together and returns the first matching row, or null when
	 * none match.
	 */
	public ActividadPendiente getActividadPendiente(String tipo, String actividad) {
		ActividadPendiente actividadPendiente = null;

		open();
		Cursor cursor = database.query(ActividadPendienteSQL.TABLE_ACTIVIDADES_PENDIENTES, allColumns, ActividadPendienteSQL.COLUMN_TIPO + " = ? AND " + ActividadPendienteSQL.COLUMN_ACTIVIDAD + " = ?",
				new String[] { String.valueOf(tipo), String.valueOf(actividad) }, null, null, null);
        
    	if (cursor.getCount() > 0) {
    		cursor.moveToFirst();
    		actividadPendiente = cursorToActividadPendiente(cursor);
    	} 
    	
    	cursor.close();
		close();
		
		return actividadPendiente;
	}
	
	/**
	 * Filters on tipo alone with no ordering clause, so the row returned is whichever one SQLite
	 * yields first, or null when the tipo has no rows. A null tipo becomes the text "null" through
	 * String.valueOf.
	 */
	public ActividadPendiente getPrimeraActividadPendientePorTipo(String tipo) {
		ActividadPendiente actividadPendiente = null;

		open();
		Cursor cursor = database.query(ActividadPendienteSQL.TABLE_ACTIVIDADES_PENDIENTES, allColumns, ActividadPendienteSQL.COLUMN_TIPO + " = ?", new String[] { String.valueOf(tipo) }, null, null, null);
        
    	if (cursor.getCount() > 0) {
    		cursor.moveToFirst();
    		actividadPendiente = cursorToActividadPendiente(cursor);
    	} 
    	
    	cursor.close();
		close();
		
		return actividadPendiente;
	}

	/**
	 * Overwrites every mapped column of the row whose id equals the object's id; no row changes if
	 * that id is absent.
	 */
	public void actualizaActividadPendiente(ActividadPendiente actividadPendiente) {
		try {
			open();
			database.beginTransaction();
			ContentValues values = getParametrosActualizacion(actividadPendiente);

			database.update(ActividadPendienteSQL.TABLE_ACTIVIDADES_PENDIENTES, values, ActividadPendienteSQL.COLUMN_ID + "=" + actividadPendiente.getId(), null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}
	
	/**
	 * Maps every column except the id, so the same values serve an insert, where SQLite assigns
	 * the id, and an update, which must not change it.
	 */
	private ContentValues getParametrosActualizacion(ActividadPendiente actividadPendiente) {
		// Preparamos la actualizacion, para actualizar
		ContentValues values = new ContentValues();
		values.put(ActividadPendienteSQL.COLUMN_TIPO, actividadPendiente.getTipo());
		values.put(ActividadPendienteSQL.COLUMN_ACTIVIDAD, actividadPendiente.getActividad());
		values.put(ActividadPendienteSQL.COLUMN_TEXTO, actividadPendiente.getTexto());
		values.put(ActividadPendienteSQL.COLUMN_AVISOS, actividadPendiente.getAvisos());
		values.put(ActividadPendienteSQL.COLUMN_NOMBRE_IMAGEN, actividadPendiente.getNombreImagen());
		return values;
	}

	/**
	 * Deletes only by id; the object's other fields are ignored.
	 */
	public void deleteActividadPendiente(ActividadPendiente actividadPendiente) {
		try {
			
			open();
			database.beginTransaction();
			long id = actividadPendiente.getId();
			
			System.out.println("ActividadPendiente borrado con id: " + id);
			
			database.delete(ActividadPendienteSQL.TABLE_ACTIVIDADES_PENDIENTES, ActividadPendienteSQL.COLUMN_ID + " = " + id, null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}
	
	/**
	 * Removes every row of the given tipo in one transaction.
	 */
	public void deleteActividadesPendientesDeTipo(String tipoActividad) {
		try {
			
			open();
			database.beginTransaction();
			
			System.out.println("ActividadPendiente borrado de tipoActividad: " + tipoActividad);
			
			database.delete(ActividadPendienteSQL.TABLE_ACTIVIDADES_PENDIENTES, ActividadPendienteSQL.COLUMN_TIPO + " = ?", new String[] { String.valueOf(tipoActividad) });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}

	public List<ActividadPendiente> getAllActividadesPendientes() {
		List<ActividadPendiente> actividadesPendientes = new ArrayList<ActividadPendiente>();

		open();
		
		Cursor cursor = database.query(ActividadPendienteSQL.TABLE_ACTIVIDADES_PENDIENTES, allColumns, null, null, null, null, null);

		// On an empty table moveToFirst leaves the cursor after the last row, so the loop does not
		// run and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ActividadPendiente actividadPendiente = cursorToActividadPendiente(cursor);
			actividadesPendientes.add(actividadPendiente);
			cursor.moveToNext();
		}
		// Make sure to close the cursor
		cursor.close();
		
		close();
		
		return actividadesPendientes;
	}
	
	/**
	 * Walks the rows the same way as getAllActividadesPendientes, limited to one tipo, in whatever
	 * order SQLite returns them.
	 */
	public List<ActividadPendiente> getAllActividadesPendientesPorTipo(String tipo) {
		List<ActividadPendiente> actividadesPendientes = new ArrayList<ActividadPendiente>();

		open();
		
		Cursor cursor = database.query(ActividadPendienteSQL.TABLE_ACTIVIDADES_PENDIENTES, allColumns, ActividadPendienteSQL.COLUMN_TIPO + " = ?", new String[] { String.valueOf(tipo) }, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			ActividadPendiente actividadPendiente = cursorToActividadPendiente(cursor);
			actividadesPendientes.add(actividadPendiente);
			cursor.moveToNext();
		}
		cursor.close();
		
		close();
		
		return actividadesPendientes;
	}

	/**
	 * Reads by position, so it depends on the cursor having been queried with allColumns; avisos
	 * is read as an int.
	 */
	private ActividadPendiente cursorToActividadPendiente(Cursor cursor) {
		ActividadPendiente actividadPendiente = new ActividadPendiente();
		actividadPendiente.setId(cursor.getLong(0));
		actividadPendiente.setTipo(cursor.getString(1));
		actividadPendiente.setActividad(cursor.getString(2));
		actividadPendiente.setTexto(cursor.getString(3));
		actividadPendiente.setAvisos(cursor.getInt(4));
		actividadPendiente.setNombreImagen(cursor.getString(5));
		
		return actividadPendiente;
	}

}
