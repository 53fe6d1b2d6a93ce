/*
 * Stores and reads player scores in the puntuacion SQLite table through the helper's writable
 * database. Every public data method calls open() itself and close() before returning, so callers
 * never hold the connection, and each write runs inside a transaction ended in a finally block.
 * getParametrosActualizacion turns a Puntuacion into column values, and cursorToPuntuacion turns
 * the current cursor row back into one.
 */
package com.solvinex.dressyourdoll.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.solvinex.dressyourdoll.components.Puntuacion;

import java.util.ArrayList;
import java.util.List;

public class PuntuacionDAO {

	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;

	/**
	 * Order matters: cursorToPuntuacion reads index 0 as the id, 1 as total points and 2 as
	 * current points.
	 */
	private String[] allColumns = { PuntuacionSQL.COLUMN_ID,
			PuntuacionSQL.COLUMN_PUNTOS_TOTALES,
			PuntuacionSQL.COLUMN_PUNTOS_ACTUALES };

	public PuntuacionDAO(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	/**
	 * Crea una puntuacion
	 * 
	 * @param puntuacion
	 * @return el objeto puntuacion con el id generado
	 */
	public Puntuacion createPuntuacion(Puntuacion puntuacion) {

		System.out
				.println("[PuntuacionDao.createPuntuacion] Se ha creado la puntuación con "
						+ puntuacion.getPuntosactuales());

		Puntuacion newPuntuacion = null;
		try {
			open();
			database.beginTransaction();
			ContentValues values = getParametrosActualizacion(puntuacion);
			// The values carry no id, so SQLite assigns the next autoincrement key, which is read
			// back so the returned object has it; if the last id was 4, insert returns 5 and the
			// query fetches "_id = 5".
			long insertId = database.insert(PuntuacionSQL.TABLE_PUNTUACION,
					null, values);
			Cursor cursor = database.query(PuntuacionSQL.TABLE_PUNTUACION,
					allColumns, PuntuacionSQL.COLUMN_ID + " = " + insertId,
					null, null, null, null);
			cursor.moveToFirst();
			newPuntuacion = cursorToPuntuacion(cursor);
			// Marking success lets endTransaction in finally commit; if anything above throws, the
			// mark is never set and the insert is rolled back.
			database.setTransactionSuccessful();
			cursor.close();
		} finally {
			database.endTransaction();
			close();
		}
		return newPuntuacion;
	}

	/**
	 * Obtiene la puntuación del jugador
	 * 
	 * @return el objeto puntuacion
	 */
	public Puntuacion getPuntuacion() {
		Puntuacion puntuacion = null;
		open();
		// There is no filter or order, so only the first row returned becomes the result, and an
		// empty table yields null.
		Cursor cursor = database.query(PuntuacionSQL.TABLE_PUNTUACION,
				allColumns, null, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			puntuacion = cursorToPuntuacion(cursor);
		}
		cursor.close();
		close();

		return puntuacion;
	}

	/**
	 * Actualiza un objeto puntuación
	 * 
	 * @param puntuacion
	 */
	public void actualizaPuntuacion(Puntuacion puntuacion) {

		try {
			open();
			database.beginTransaction();
			ContentValues values = getParametrosActualizacion(puntuacion);
			// The id is not among the values, so only the two point columns of the row whose _id
			// matches are rewritten; with no matching row nothing changes.
			database.update(PuntuacionSQL.TABLE_PUNTUACION, values,
					PuntuacionSQL.COLUMN_ID + "=" + puntuacion.getId(), null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}

	/**
	 * Obtiene los parametros de la puntuacion para hacer un update
	 * 
	 * @param puntuacion
	 * @return los valores a guardar
	 */
	private ContentValues getParametrosActualizacion(Puntuacion puntuacion) {
		ContentValues values = new ContentValues();
		// Points are written as Long here but read back with getInt.
		values.put(PuntuacionSQL.COLUMN_PUNTOS_TOTALES,
				Long.valueOf(puntuacion.getPuntostotales()));
		values.put(PuntuacionSQL.COLUMN_PUNTOS_ACTUALES,
				Long.valueOf(puntuacion.getPuntosactuales()));
		return values;
	}

	/**
	 * Borra el objeto puntuación
	 * 
	 * @param puntuacion
	 */
	public void deletePuntuacion(Puntuacion puntuacion) {
		open();
		try {
			database.beginTransaction();
			long id = puntuacion.getId();
			System.out.println("Puntuacion borrado con id: " + id);
			database.delete(PuntuacionSQL.TABLE_PUNTUACION, PuntuacionSQL.COLUMN_ID
					+ " = " + id, null);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
			close();
		}
	}

	/**
	 * Muestra todos las puntuaciones presentes en la base de datos
	 * 
	 * @return Lista de puntuaciones
	 */
	public List<Puntuacion> getAllPuntuacion() {
		List<Puntuacion> puntuaciones = new ArrayList<Puntuacion>();

		open();
		Cursor cursor = database.query(PuntuacionSQL.TABLE_PUNTUACION,
				allColumns, null, null, null, null, null);
		// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Puntuacion puntuacion = cursorToPuntuacion(cursor);
			puntuaciones.add(puntuacion);
			cursor.moveToNext();
		}
		cursor.close();
		close();
		return puntuaciones;
	}

	/**
	 * Convierte un cursor a la clase de Puntuacion
	 * 
	 * @param cursor
	 * @return puntuacion asociada al cursor
	 */
	private Puntuacion cursorToPuntuacion(Cursor cursor) {
		Puntuacion puntuacion = new Puntuacion();
		puntuacion.setId(cursor.getLong(0));
		puntuacion.setPuntostotales(cursor.getInt(1));
		puntuacion.setPuntosactuales(cursor.getInt(2));
		return puntuacion;
	}
}
