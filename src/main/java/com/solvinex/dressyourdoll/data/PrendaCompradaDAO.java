package com.solvinex.dressyourdoll.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvinex.dressyourdoll.components.PrendaComprada;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the prendasCompradas table. Each public method opens the helper's writable
 * database and closes the helper before it returns, so callers need not call open() or close()
 * themselves.
 */
public class PrendaCompradaDAO {

	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;
	/**
	 * The order here fixes the indexes read in cursorToPrendaComprada: 0 is the id and 1 is the
	 * name.
	 */
	private String[] allColumns = { PrendaCompradaSQL.COLUMN_ID,
			PrendaCompradaSQL.COLUMN_NOMBRE };

	public PrendaCompradaDAO(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Crea una PrendaComprada
	 * 
	 * @param prendaComprada
	 * @return el objeto PrendaComprada con el id generado
	 */
	public PrendaComprada createPrendaComprada(PrendaComprada prendaComprada) {
		PrendaComprada newPrendaComprada = null;
		try {

			open();
			// The insert and the read-back run in one transaction. If either step throws,
			// setTransactionSuccessful is never reached and endTransaction rolls back.
			database.beginTransaction();
			ContentValues values = getParametrosActualizacion(prendaComprada);
			long insertId = database.insert(
					PrendaCompradaSQL.TABLE_PRENDAS_COMPRADAS, null, values);
			// The row is read back by the generated id so that the returned object carries it.
			Cursor cursor = database.query(
					PrendaCompradaSQL.TABLE_PRENDAS_COMPRADAS, allColumns,
					PrendaCompradaSQL.COLUMN_ID + " = " + insertId, null,
					null, null, null);
			cursor.moveToFirst();
			newPrendaComprada = cursorToPrendaComprada(cursor);
			cursor.close();
			database.setTransactionSuccessful();

		} finally {
			database.endTransaction();
			close();
		}
		return newPrendaComprada;
	}

	/**
	 * Realiza una búsqueda de PrendaComprada por su nombre la cual debe ser
	 * unica
	 * 
	 * @param nombre
	 *            el nombre de la PrendaComprada
	 * @return el objeto PrendaComprada obtenido por ese nombre o null si no lo
	 *         encuentra
	 */
	public PrendaComprada getPrendaComprada(String nombre) {
		PrendaComprada prendaComprada = null;
		open();
		// The name is bound as a parameter, so quotes in it need no escaping. A null name becomes
		// the text "null" through String.valueOf.
		Cursor cursor = database.query(PrendaCompradaSQL.TABLE_PRENDAS_COMPRADAS,
				allColumns, PrendaCompradaSQL.COLUMN_NOMBRE + " = ?",
				new String[] { String.valueOf(nombre) }, null, null, null);
		// Only the first matching row is returned. The table does not declare nombre unique.
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			prendaComprada = cursorToPrendaComprada(cursor);
		}
		cursor.close();
		close();
		return prendaComprada;
	}

	/**
	 * Actualiza un objeto PrendaComprada
	 * 
	 * @param prendaComprada
	 */
	public void actualizaPrendaComprada(PrendaComprada prendaComprada) {

		try {
			open();
			database.beginTransaction();

			ContentValues values = getParametrosActualizacion(prendaComprada);

			// The row is matched by id. If no row has that id, nothing changes and no error is
			// raised.
			database.update(PrendaCompradaSQL.TABLE_PRENDAS_COMPRADAS, values,
					PrendaCompradaSQL.COLUMN_ID + "=" + prendaComprada.getId(),
					null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}

	/**
	 * Obtiene los parametros del PrendaComprada para hacer un update
	 * 
	 * @param prendaComprada
	 * @return los valores a guardar
	 */
	private ContentValues getParametrosActualizacion(
			PrendaComprada prendaComprada) {
		ContentValues values = new ContentValues();
		// Only the name is written. The id comes from autoincrement on insert and is used only in
		// the where clause on update.
		values.put(PrendaCompradaSQL.COLUMN_NOMBRE, prendaComprada.getNombre());
		return values;
	}

	/**
	 * Borra el objeto especificado PrendaComprada
	 * 
	 * @param prendaComprada
	 */
	public void deletePrendaComprada(PrendaComprada prendaComprada) {

		try {
			open();
			database.beginTransaction();
			long id = prendaComprada.getId();
			System.out.println("PrendaComprada borrado con id: " + id);
			database.delete(PrendaCompradaSQL.TABLE_PRENDAS_COMPRADAS,
					PrendaCompradaSQL.COLUMN_ID + " = " + id, null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}

	/**
	 * Borra el objeto PrendaComprada especificado por el nombre
	 * 
	 * @param nombre
	 */
	public void deletePrendaCompradaPorNombre(String nombre) {

		try {
			open();
			database.beginTransaction();
			System.out.println("PrendaComprada borrado de nombre: " + nombre);
			// This deletes every row with this name, not only the first one.
			database.delete(PrendaCompradaSQL.TABLE_PRENDAS_COMPRADAS,
					PrendaCompradaSQL.COLUMN_NOMBRE + " = ?",
					new String[] { String.valueOf(nombre) });
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}

	/**
	 * Muestra todos los PrendaComprada presentes en la base de datos
	 * 
	 * @return Lista de PrendaComprada
	 */
	public List<PrendaComprada> getAllPrendasCompradas() {
		List<PrendaComprada> prendas = new ArrayList<PrendaComprada>();
		open();
		Cursor cursor = database.query(PrendaCompradaSQL.TABLE_PRENDAS_COMPRADAS,
				allColumns, null, null, null, null, null);
		// On an empty table, moveToFirst leaves the cursor after the last row, so the loop never
		// runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			PrendaComprada prendaComprada = cursorToPrendaComprada(cursor);
			prendas.add(prendaComprada);
			cursor.moveToNext();
		}
		cursor.close();
		close();
		return prendas;
	}

	/**
	 * Convierte un cursor a la clase de PrendaComprada
	 * 
	 * @param cursor
	 * @return PrendaComprada asociado al cursor
	 */
	private PrendaComprada cursorToPrendaComprada(Cursor cursor) {
		// Values are read by position, so this must follow the order of allColumns.
		PrendaComprada prendaComprada = new PrendaComprada();
		prendaComprada.setId(cursor.getLong(0));
		prendaComprada.setNombre(cursor.getString(1));
		return prendaComprada;
	}
}
