package com.solvinex.dressyourdoll.components;

/**
 * Holds a row of the grupoPrendas table: a garment worn in a saved group, with its frame and
 * drawing order.
 */
public class GrupoPrendas {

	private long id;
	private String nombreGrupo;
	private String frame;
	private String nombreImagen;
	private int orden;

	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getNombreGrupo() {
		return nombreGrupo;
	}
	public void setNombreGrupo(String nombreGrupo) {
		this.nombreGrupo = nombreGrupo;
	}
	public String getFrame() {
		return frame;
	}
	public void setFrame(String frame) {
		this.frame = frame;
	}
	public String getNombreImagen() {
		return nombreImagen;
	}
	public void setNombreImagen(String nombreImagen) {
		this.nombreImagen = nombreImagen;
	}
	public int getOrden() {
		return orden;
	}
	public void setOrden(int orden) {
		this.orden = orden;
	}

}
