package com.solvinex.dressyourdoll.components;

/**
 * Holds a row of the estadoactividad table: the level of an activity type. pudoAumentarNivel is
 * not stored; it tells whether the last change moved the level.
 */
public class EstadoActividad {

	private long id;
	private String tipo;
	private String actividad;
	private int nivel;
	private boolean pudoAumentarNivel;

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
	public int getNivel() {
		return nivel;
	}
	public void setNivel(int nivel) {
		this.nivel = nivel;
	}
	public boolean isPudoAumentarNivel() {
		return pudoAumentarNivel;
	}
	public void setPudoAumentarNivel(boolean pudoAumentarNivel) {
		this.pudoAumentarNivel = pudoAumentarNivel;
	}

}
