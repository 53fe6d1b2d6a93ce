/*
 * Stores and reads rows of the grupoPrendas table, each naming a group, a frame, an image name and
 * an orden, and maps them to GrupoPrendas objects. Every public method opens the database, uses
 * the shared database field and closes the helper before returning. Writes commit only once
 * setTransactionSuccessful runs; otherwise endTransaction in the finally block rolls them back.
 * Inserts and updates share getParametrosActualizacion, and reads share cursorToGrupoPrendas.
 */
package com.solvinex.dressyourdoll.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvinex.dressyourdoll.components.GrupoPrendas;

import java.util.ArrayList;
import java.util.List;

public class GrupoPrendasDAO {

	// Database fields
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	/**
	 * Positions in this array are the indices that cursorToGrupoPrendas reads: 0 id, 1 nombre
	 * grupo, 2 frame, 3 nombre imagen, 4 orden.
	 */
	private String[] allColumns = { GrupoPrendasSQL.COLUMN_ID, GrupoPrendasSQL.COLUMN_NOMBRE_GRUPO, 
									GrupoPrendasSQL.COLUMN_FRAME, GrupoPrendasSQL.COLUMN_NOMBRE_IMAGEN,
									GrupoPrendasSQL.COLUMN_ORDEN };

	public GrupoPrendasDAO(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Inserts the row, then re-reads it by the id SQLite assigned so the returned object carries
	 * that id; the cursor is closed before the transaction is marked successful.
	 */
	public GrupoPrendas createGrupoPrendas(GrupoPrendas grupoPrendas) {
		GrupoPrendas newGrupoPrendas;
		
		try {
			open();
			database.beginTransaction();
			
			ContentValues values = getParametrosActualizacion(grupoPrendas);

			long insertId = database.insert(GrupoPrendasSQL.TABLE_GRUPO_PRENDAS, null, values);
			Cursor cursor = database.query(GrupoPrendasSQL.TABLE_GRUPO_PRENDAS, allColumns, GrupoPrendasSQL.COLUMN_ID + " = " + insertId, null, null, null, null);
			cursor.moveToFirst();
			newGrupoPrendas = cursorToGrupoPrendas(cursor);
			cursor.close();
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
		
		return newGrupoPrendas;
	}

	/**
	 * Returns only the first row with that group name, or null when the group has none.
	 */
	public GrupoPrendas getGrupoPrendas(String nombreGrupo) {
		GrupoPrendas grupoPrendas = null;

		open();
		Cursor cursor = database.query(GrupoPrendasSQL.TABLE_GRUPO_PRENDAS, allColumns, GrupoPrendasSQL.COLUMN_NOMBRE_GRUPO + " = ?", new String[] { String.valueOf(nombreGrupo) }, null, null, null);
        
    	if (cursor.getCount() > 0) {
    		cursor.moveToFirst();
    		grupoPrendas = cursorToGrupoPrendas(cursor);
    	} 
    	
    	cursor.close();
		close();
		
		return grupoPrendas;
	}

	/**
	 * Rewrites all mapped columns of the row with the object's id.
	 */
	public void actualizaGrupoPrendas(GrupoPrendas grupoPrendas) {
		try {
			open();
			database.beginTransaction();
			ContentValues values = getParametrosActualizacion(grupoPrendas);

			database.update(GrupoPrendasSQL.TABLE_GRUPO_PRENDAS, values, GrupoPrendasSQL.COLUMN_ID + "=" + grupoPrendas.getId(), null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}
	
	/**
	 * Leaves out the id, so inserts get a new one and updates keep the existing one. Nombre grupo,
	 * frame and nombre imagen are declared not null in the table, so null values make the write
	 * fail.
	 */
	private ContentValues getParametrosActualizacion(GrupoPrendas grupoPrendas) {
		// Preparamos la actualizacion, para actualizar
		ContentValues values = new ContentValues();
		values.put(GrupoPrendasSQL.COLUMN_NOMBRE_GRUPO, grupoPrendas.getNombreGrupo());
		values.put(GrupoPrendasSQL.COLUMN_FRAME, grupoPrendas.getFrame());
		values.put(GrupoPrendasSQL.COLUMN_NOMBRE_IMAGEN, grupoPrendas.getNombreImagen());
		values.put(GrupoPrendasSQL.COLUMN_ORDEN, grupoPrendas.getOrden());
		return values;
	}

	public void deleteGrupoPrendas(GrupoPrendas grupoPrendas) {
		try {
			open();
			database.beginTransaction();
			long id = grupoPrendas.getId();
			
			System.out.println("GrupoPrendas borrado con id: " + id);
			
			database.delete(GrupoPrendasSQL.TABLE_GRUPO_PRENDAS, GrupoPrendasSQL.COLUMN_ID + " = " + id, null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}
	
	/**
	 * Removes every row of the group at once, unlike deletePrendaDeNombreGrupo, which also matches
	 * the image name.
	 */
	public void deleteGrupoPrendasDeNombreGrupo(String nombreGrupo) {
		try {
			open();
			database.beginTransaction();
			
			System.out.println("GrupoPrendas borrado de nombreGrupo: " + nombreGrupo);
			
			database.delete(GrupoPrendasSQL.TABLE_GRUPO_PRENDAS, GrupoPrendasSQL.COLUMN_NOMBRE_GRUPO + " = ?", new String[] { String.valueOf(nombreGrupo) });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}
	
	/**
	 * Deletes rows that match both the group name and the image name, so every copy of the same
	 * image in a group is removed.
	 */
	public void deletePrendaDeNombreGrupo(String nombreGrupo, String nombreImagen) {
		try {
			open();
			database.beginTransaction();
			
			System.out.println("GrupoPrendas borrado de nombreGrupo: " + nombreGrupo);
			
			database.delete(GrupoPrendasSQL.TABLE_GRUPO_PRENDAS, GrupoPrendasSQL.COLUMN_NOMBRE_GRUPO + " = ?" + 
					        " AND " + GrupoPrendasSQL.COLUMN_NOMBRE_IMAGEN + " = ?", new String[] { String.valueOf(nombreGrupo), String.valueOf(nombreImagen) });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}

	/**
	 * Returns all rows with no ordering clause; an empty table yields an empty list.
	 */
	public List<GrupoPrendas> getAllGrupoPrendas() {
		List<GrupoPrendas> gruposPrendas = new ArrayList<GrupoPrendas>();

		open();
		Cursor cursor = database.query(GrupoPrendasSQL.TABLE_GRUPO_PRENDAS, allColumns, null, null, null, null, null);

		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			GrupoPrendas grupoPrendas = cursorToGrupoPrendas(cursor);
			gruposPrendas.add(grupoPrendas);
			cursor.moveToNext();
		}
		cursor.close();
		close();
		
		return gruposPrendas;
	}
	
	/**
	 * Orders by orden ascending, the default direction for ORDER BY, so rows stored with orden 2,
	 * 0, 1 come back as 0, 1, 2.
	 */
	public List<GrupoPrendas> getAllGrupoPrendasDeNombreGrupo(String nombreGrupo) {
		List<GrupoPrendas> gruposPrendas = new ArrayList<GrupoPrendas>();

		open();
		Cursor cursor = database.query(GrupoPrendasSQL.TABLE_GRUPO_PRENDAS, allColumns, GrupoPrendasSQL.COLUMN_NOMBRE_GRUPO + " = ?", 
				                       new String[] { String.valueOf(nombreGrupo) }, null, null, GrupoPrendasSQL.COLUMN_ORDEN);
		
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			GrupoPrendas grupoPrendas = cursorToGrupoPrendas(cursor);
			gruposPrendas.add(grupoPrendas);
			cursor.moveToNext();
		}
		cursor.close();
		close();
		
		return gruposPrendas;
	}

	/**
	 * Reads by position, so it relies on the cursor having been queried with allColumns.
	 */
	private GrupoPrendas cursorToGrupoPrendas(Cursor cursor) {
		GrupoPrendas grupoPrendas = new GrupoPrendas();
		grupoPrendas.setId(cursor.getLong(0));
		grupoPrendas.setNombreGrupo(cursor.getString(1));
		grupoPrendas.setFrame(cursor.getString(2));
		grupoPrendas.setNombreImagen(cursor.getString(3));
		grupoPrendas.setOrden(cursor.getInt(4));
		return grupoPrendas;
	}

}
