package com.solvinex.dressyourdoll.components;

/**
 * Holds a row of the actividadesPendientes table: a notice of an activity, with the number of
 * times it is still pending.
 */
public class ActividadPendiente {

	private long id;
	private String tipo;
	private String actividad;
	private String texto;
	private int avisos;
	private String nombreImagen;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getTipo() {
		return tipo;
	}
	public void setTipo(String tipo) {
		this.tipo = tipo;
	}
	public String getActividad() {
		return actividad;
	}
	public void setActividad(String actividad) {
		this.actividad = actividad;
	}
	public String getTexto() {
		return texto;
	}
	public void setTexto(String texto) {
		this.texto = texto;
	}
	public int getAvisos() {
		return avisos;
	}
	public void setAvisos(int avisos) {
		this.avisos = avisos;
	}
	public String getNombreImagen() {
		return nombreImagen;
	}
	public void setNombreImagen(String nombreImagen) {
		this.nombreImagen = nombreImagen;
	}

}
