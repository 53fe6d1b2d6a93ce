package com.solvinex.dressyourdoll.components;

/**
 * One "accion" of a schedule XML: the day of the week (Calendar.DAY_OF_WEEK), hour and minute it
 * comes due, its type and name, the text key of its notice and its image.
 */
public class Actividad {

	private int diaSemana;
	private int hora;
	private int minutos;
	private String tipo;
	private String actividad;
	private String texto;
	private String nombreImagen;

	public int getDiaSemana() {
		return diaSemana;
	}
	public void setDiaSemana(int diaSemana) {
		this.diaSemana = diaSemana;
	}
	public int getHora() {
		return hora;
	}
	public void setHora(int hora) {
		this.hora = hora;
	}
	public int getMinutos() {
		return minutos;
	}
	public void setMinutos(int minutos) {
		this.minutos = minutos;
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
	public String getNombreImagen() {
		return nombreImagen;
	}
	public void setNombreImagen(String nombreImagen) {
		this.nombreImagen = nombreImagen;
	}

}
