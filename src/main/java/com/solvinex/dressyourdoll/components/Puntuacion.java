/*
 * Holds an id and two long counters, puntostotales and puntosactuales, whose names match the
 * columns of the puntuacion table that the database helper creates.
 */
package com.solvinex.dressyourdoll.components;

public class Puntuacion {

	private long id;
	private long puntostotales;
	private long puntosactuales;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getPuntostotales() {
		return puntostotales;
	}
	public void setPuntostotales(long puntostotales) {
		this.puntostotales = puntostotales;
	}
	public long getPuntosactuales() {
		return puntosactuales;
	}
	public void setPuntosactuales(long puntosactuales) {
		this.puntosactuales = puntosactuales;
	}
	
	
	
}
