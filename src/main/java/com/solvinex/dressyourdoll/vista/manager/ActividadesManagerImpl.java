/*
 * Tracks a weekly activity schedule and a stored level for each activity type. cargaActividades
 * loads the schedule and sets the starting time, and it must run before analizaEstadosActividades,
 * which reads both. Each later poll returns at most one newly due activity. Lowering a level goes
 * through ampliaNivelEstadoActividad with a negative step, and a real change adds or bumps an
 * ActividadPendiente notice. Raising a level first consumes a notice through
 * reduceActividadPendiente. Levels stay within MIN_ESTADO_COMIDA..MAX_ESTADO_COMIDA, and whenever
 * a level ends at the maximum, every notice of that type is deleted.
 */
package com.solvinex.dressyourdoll.vista.manager;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.widget.ImageButton;

import com.solvinex.dressyourdoll.components.Actividad;
import com.solvinex.dressyourdoll.components.ActividadPendiente;
import com.solvinex.dressyourdoll.components.EstadoActividad;
import com.solvinex.dressyourdoll.data.ActividadPendienteDAO;
import com.solvinex.dressyourdoll.data.EstadoActividadDAO;
import com.solvinex.dressyourdoll.vista.xml.ActividadesParser;
import com.solvinex.utils.Utiles;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ActividadesManagerImpl implements ActividadesManager {
			
	/**
	 * The schedule in list order, which must be chronological within the week, because the search
	 * stops at the first entry still in the future.
	 */
	private List<Actividad> actividades;
	/**
	 * The time of the last activity handed out, or the load time at first; only activities
	 * strictly after it can be returned.
	 */
	private Calendar ultimaHoraEjecutada;
	/**
	 * The activity returned last; it is skipped so that the same entry is not reported twice.
	 */
	private Actividad ultimaActividadEjecutada;	
	
	public List<Actividad> cargaActividades(Resources res, int resourceXml) {		
		this.actividades = ActividadesParser
				.getListaActividades(res, resourceXml);
		
		ultimaHoraEjecutada = Utiles.getAhoraCalendar();
		return actividades;
	}
	
	/**
	 * Walks the list once from the start and returns the first activity whose time this week lies
	 * strictly between ultimaHoraEjecutada and now. Example on a Monday: last time 10:00, now
	 * 10:30, entries Mon 9:00, 10:15 and 11:00. Entry 9:00 is too early, and 10:15 is returned and
	 * becomes the new last time. On the next poll at 10:40, 10:15 is skipped and 11:00 is in the
	 * future, so the result is null.
	 */
	public Actividad analizaEstadosActividades() {
		Actividad actividad = null;
		boolean encontrado = false;
		boolean finLista = false;
		int indiceActividades = 0;
		Calendar ahora = Utiles.getAhoraCalendar();
		
		// If the clock has not moved past the last recorded time, no search is made.
		if (ultimaHoraEjecutada.before(ahora)) {
			
			while (!encontrado && !finLista) {				
				Actividad actividadAux = actividades.get(indiceActividades);
				
				Calendar horaActividad = getActividadCalendar(actividadAux);	
				
				if (!actividadAux.equals(ultimaActividadEjecutada)
						&& ultimaHoraEjecutada.before(horaActividad)
						&& ahora.after(horaActividad)) {
					actividad = actividadAux;
					ultimaHoraEjecutada = horaActividad;
					ultimaActividadEjecutada = actividadAux;
					encontrado = true;
				} else if (horaActividad.after(ahora)) {
					encontrado = true;
				}
				
				indiceActividades++;
				
				// Si el indice es igual al tamaño de la lista, cargamos el inicio 
				// de la lista y activamos el fin de la lista
				if (indiceActividades == actividades.size()) {
					// The wrap back to 0 together with finLista limits the search to a single pass
					// over the list.
					indiceActividades = 0;
					finLista = true;
				}

			}
		
		}

		return actividad;
	}
	
	/**
	 * Places the activity in the current week. It adds the gap between the activity's day and
	 * today's DAY_OF_WEEK (Sunday=1 … Saturday=7) to the current date, then sets the hour and
	 * minute. Example: today Wednesday (4), activity day 2 gives minus 2 days, which is this
	 * week's Monday.
	 */
	private Calendar getActividadCalendar(Actividad actividadAux) {
		
		// Se calcula la diferencia que hay del día de la semana de la
		// actividad al día actual. 
		int dia = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		int diasASumar = actividadAux.getDiaSemana()-dia; 
		Calendar horaActividad = Utiles.getAhoraCalendar();
		horaActividad.add(Calendar.DATE, diasASumar);
		horaActividad.set(Calendar.HOUR_OF_DAY, actividadAux.getHora());
		horaActividad.set(Calendar.MINUTE, actividadAux.getMinutos());
		
		return horaActividad;
	}
	
	/**
	 * Lowers the level by RESTA_ESTADO_COMIDA and records a pending notice only when the level
	 * really changed. Example: level 3 becomes 2 and a notice is added; level 0 stays clamped at 0
	 * and no notice is added. A type with no stored state is created at the maximum with the flag
	 * true, so it also gets a notice.
	 */
	public EstadoActividad reduceNivelActividadDB(Context contexto, String tipoActividad, 
								  String actividad, String texto, String imagen) {
		EstadoActividad estadoActividad = 
				ampliaNivelEstadoActividad(contexto, tipoActividad, actividad, Constantes.RESTA_ESTADO_COMIDA*-1);	

		if (estadoActividad.isPudoAumentarNivel()) {
			anadeActividadPendiente(contexto, tipoActividad, actividad, texto, imagen);
		}
				
		return estadoActividad;
	}
	
	/**
	 * Raises the level only if a pending notice could be consumed. Otherwise the stored state is
	 * returned, flagged as unchanged, or null when the type has none yet. A blank activity name
	 * always counts as consumed, even when the type has no notice.
	 */
	public EstadoActividad ampliaNivelActividadDB(Context contexto, String tipoActividad, 
								  String actividad, int puntos) {
	
		EstadoActividad estadoActividad = null;
		
		boolean seReduceActividad = reduceActividadPendiente(contexto, tipoActividad, actividad);
		
		if (seReduceActividad) {
			// The pending notice has already been decremented or deleted before the level is
			// raised.
			estadoActividad = ampliaNivelEstadoActividad(contexto, tipoActividad, actividad, puntos);
		} else {
			EstadoActividadDAO estadoActividadDAO = new EstadoActividadDAO(contexto);
			estadoActividad = estadoActividadDAO.getEstadoActividad(tipoActividad);
			if (estadoActividad != null) {
				estadoActividad.setPudoAumentarNivel(false);
			}
		}
			
		return estadoActividad;
	}
	
	/**
	 * Applies a signed step to the stored level of a type. A missing state is created at the
	 * maximum and the step is ignored. Otherwise a result inside MIN..MAX is stored with
	 * pudoAumentarNivel true, and a result outside is clamped with the flag false. Example: 5 + 2
	 * = 7 is set to 6 with false; 2 − 1 = 1 is stored with true.
	 */
	private EstadoActividad ampliaNivelEstadoActividad(Context contexto, String tipoActividad, 
			  String actividad, int puntos) {
		EstadoActividad estadoActividad;
		
		EstadoActividadDAO estadoActividadDAO = new EstadoActividadDAO(contexto);		
		estadoActividad = estadoActividadDAO.getEstadoActividad(tipoActividad);
		
		if (estadoActividad == null) {
			Log.w("-- Alta actividad ", "-- Actividad No se ha encontrado:" + tipoActividad + " Actividad : nula");
			estadoActividad = new EstadoActividad();
			estadoActividad.setTipo(tipoActividad);
			estadoActividad.setActividad(null);
			estadoActividad.setNivel(Constantes.MAX_ESTADO_COMIDA);
			estadoActividad.setPudoAumentarNivel(true);
			estadoActividadDAO.createEstadoActividad(estadoActividad);		
		} else {
			Log.w("-- Modificación actividad ", "-- Actividad se ha encontrado:" + tipoActividad + " Actividad : nula");
			if ((estadoActividad.getNivel() + puntos >= Constantes.MIN_ESTADO_COMIDA) 
					&& (estadoActividad.getNivel() + puntos <= Constantes.MAX_ESTADO_COMIDA)) {
				estadoActividad.setNivel(estadoActividad.getNivel() + puntos);
				estadoActividad.setPudoAumentarNivel(true);
			} else if (estadoActividad.getNivel() + puntos > Constantes.MAX_ESTADO_COMIDA) {
				estadoActividad.setNivel(Constantes.MAX_ESTADO_COMIDA);
				estadoActividad.setPudoAumentarNivel(false);
			} else if (estadoActividad.getNivel() + puntos < Constantes.MIN_ESTADO_COMIDA) {
				estadoActividad.setNivel(Constantes.MIN_ESTADO_COMIDA);
				estadoActividad.setPudoAumentarNivel(false);
			}			
			estadoActividadDAO.actualizaEstadoActividad(estadoActividad);	
		}	
		
		// Notices only exist while a level is below its maximum, so reaching the maximum clears
		// all notices of the type.
		if (estadoActividad.getNivel() == Constantes.MAX_ESTADO_COMIDA) {
			ActividadPendienteDAO actividadPendienteDAO = new ActividadPendienteDAO(contexto);
			actividadPendienteDAO.deleteActividadesPendientesDeTipo(estadoActividad.getTipo());
		}
		
		return estadoActividad;
	}
	
	/**
	 * Keeps one record per type and activity name. A new record starts at 1 notice, and an
	 * existing one is incremented, with a count at or below 0 restarting at 1. Text and image are
	 * set only when the record is created.
	 */
	private ActividadPendiente anadeActividadPendiente(Context contexto, String tipoActividad, 
			String actividad, String texto, String imagen) {
		ActividadPendienteDAO actividadPendienteDAO = new ActividadPendienteDAO(contexto);		
		ActividadPendiente actividadPendiente = 
				actividadPendienteDAO.getActividadPendiente(tipoActividad, actividad);
		
		if (actividadPendiente == null) {			
			actividadPendiente = new ActividadPendiente();
			actividadPendiente.setTipo(tipoActividad);
			actividadPendiente.setActividad(actividad);
			actividadPendiente.setTexto(texto);
			actividadPendiente.setAvisos(1);
			actividadPendiente.setNombreImagen(imagen);
			actividadPendienteDAO.createActividadPendiente(actividadPendiente);		
		} else {
			if (actividadPendiente.getAvisos() <= 0) {
				actividadPendiente.setAvisos(1);
			} else {
				actividadPendiente.setAvisos(actividadPendiente.getAvisos()+1);
			}
			actividadPendienteDAO.actualizaActividadPendiente(actividadPendiente);	
		}
		
		return actividadPendiente;
	}
	
	/**
	 * Returns false only when a named activity has no notice. A blank name takes the type's first
	 * notice and returns true even if there is none. A found notice loses one count: 2 becomes 1
	 * and is updated, while 1 becomes 0 and the record is deleted.
	 */
	private boolean reduceActividadPendiente(Context contexto, String tipoActividad, String actividad) {
		boolean seReduceActividad  = true;
		boolean buscaPrimeraActividadPendientePorTipo = false;
		
		ActividadPendiente actividadPendiente = null;
		
		ActividadPendienteDAO actividadPendienteDAO = new ActividadPendienteDAO(contexto);
		
		if (!Utiles.isBlanck(actividad)) {
			actividadPendiente = 
					actividadPendienteDAO.getActividadPendiente(tipoActividad, actividad);
			
			if (actividadPendiente == null) {	
				seReduceActividad = false;
			}
		} else {
			buscaPrimeraActividadPendientePorTipo = true;
		}

		if (buscaPrimeraActividadPendientePorTipo) {
			actividadPendiente = actividadPendienteDAO.getPrimeraActividadPendientePorTipo(tipoActividad);
		}
		
		if (actividadPendiente != null) {
			actividadPendiente.setAvisos(actividadPendiente.getAvisos()-1);
			if (actividadPendiente.getAvisos() <= 0) {				
				actividadPendienteDAO.deleteActividadPendiente(actividadPendiente);
			} else {
				actividadPendienteDAO.actualizaActividadPendiente(actividadPendiente);
			}
		}
		
		return seReduceActividad;
	}
	
	/**
	 * For each type key, reads its state and creates it at the maximum if it is missing. The image
	 * name is the type followed by its level; for example "comida" at level 4 gives "comida4".
	 * That name is resolved to a resource id, set on the button and also stored as the button's
	 * tag.
	 */
	public void cargaImagenesEstados(Activity actividad, Map<String,ImageButton> imagenesEstados) {
		
		EstadoActividadDAO estadoActividadDAO = new EstadoActividadDAO(actividad.getBaseContext());
		
		if (estadoActividadDAO != null) {
			for(String tipo : imagenesEstados.keySet()) {				
				EstadoActividad estado = estadoActividadDAO.getEstadoActividad(tipo);
				
				if (estado == null) {
					estado = new EstadoActividad();
					estado.setTipo(tipo);
					estado.setNivel(Constantes.MAX_ESTADO_COMIDA);
					estadoActividadDAO.createEstadoActividad(estado);					
				}
				
				String nombreImagen = tipo.concat(Integer.toString(estado.getNivel()));
				int identificador = Utiles.getIdResourceButton(actividad, nombreImagen);
				
				ImageButton imagen = imagenesEstados.get(tipo);
				
				// Keys whose button value is null still get a stored state but no image.
				if (imagen != null) {
					imagen.setImageResource(identificador);
					imagen.setTag(nombreImagen);
				}
			}
		}
	}

	public List<ActividadPendiente> getAvisosPendientes(Context contexto, String tipoActividad) {
		List<ActividadPendiente> actividadesPendientes;
		ActividadPendienteDAO actividadPendienteDAO = new ActividadPendienteDAO(contexto);
		actividadesPendientes = actividadPendienteDAO.getAllActividadesPendientesPorTipo(tipoActividad);
		return actividadesPendientes;
	}

	
}
