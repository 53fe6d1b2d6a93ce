package com.solvinex.dressyourdoll.components;

/**
 * Holds a row of the prendasCompradas table. Two garments are equal when their names are, so a
 * probe holding only the name finds the bought one in a list.
 */
public class PrendaComprada {

	private long id;
	private String nombre;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public boolean equals(Object objeto) {
		return objeto instanceof PrendaComprada
				&& nombre != null && nombre.equals(((PrendaComprada) objeto).getNombre());
	}

	public int hashCode() {
		return nombre == null ? 0 : nombre.hashCode();
	}

}
