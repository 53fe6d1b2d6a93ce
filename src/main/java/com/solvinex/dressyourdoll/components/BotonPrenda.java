/*
 * A plain bean with no logic: each setter stores its argument as given and each getter returns it,
 * with no checks, defaults or copies, so both lists are shared by reference and a change made
 * through a getter shows in the entry. Unset booleans read as false, unset ints as 0 and unset
 * references as null. The tests find entries by name and tell submenus apart with isEsMenu.
 */
package com.solvinex.dressyourdoll.components;

import java.util.List;

/**
 * One entry of the side menu read from botones_menu.xml: a submenu (esMenu, with its own list), a
 * garment put on the doll in its frame (visual), an activity that raises a care level, or a game
 * (activity).
 */
public class BotonPrenda {

	/**
	 * Menu entries are looked up by an exact equals on this name, so a test or caller that passes
	 * a different spelling finds nothing.
	 */
	private String nombre;
	private String nombreImagen;
	private String frame;
	/**
	 * Null until set; the same list object the caller passed in is kept.
	 */
	private List<String> framesABorrar;
	private boolean esMenu;
	private boolean dePago;
	private boolean visual;
	/**
	 * Like precio and orden, reads 0 when the menu data never set it.
	 */
	private int puntos;
	private int precio;
	private int orden;
	private String tipoActividad;
	private String actividad;
	private String sonidoOK;
	private String sonidoKO;
	/**
	 * False when never set.
	 */
	private boolean incrementarPuntosSiempre;
	private String activity;
	/**
	 * Same type as the enclosing class, so menus nest to any depth; null for an entry that was
	 * never given children.
	 */
	private List<BotonPrenda> listaBotonesPrenda;

	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getNombreImagen() {
		return nombreImagen;
	}
	public void setNombreImagen(String nombreImagen) {
		this.nombreImagen = nombreImagen;
	}
	public String getFrame() {
		return frame;
	}
	public void setFrame(String frame) {
		this.frame = frame;
	}
	public List<String> getFramesABorrar() {
		return framesABorrar;
	}
	public void setFramesABorrar(List<String> framesABorrar) {
		this.framesABorrar = framesABorrar;
	}
	public boolean isEsMenu() {
		return esMenu;
	}
	public void setEsMenu(boolean esMenu) {
		this.esMenu = esMenu;
	}
	public boolean isDePago() {
		return dePago;
	}
	public void setDePago(boolean dePago) {
		this.dePago = dePago;
	}
	public boolean isVisual() {
		return visual;
	}
	public void setVisual(boolean visual) {
		this.visual = visual;
	}
	public int getPuntos() {
		return puntos;
	}
	public void setPuntos(int puntos) {
		this.puntos = puntos;
	}
	public int getPrecio() {
		return precio;
	}
	public void setPrecio(int precio) {
		this.precio = precio;
	}
	public int getOrden() {
		return orden;
	}
	public void setOrden(int orden) {
		this.orden = orden;
	}
	public String getTipoActividad() {
		return tipoActividad;
	}
	public void setTipoActividad(String tipoActividad) {
		this.tipoActividad = tipoActividad;
	}
	public String getActividad() {
		return actividad;
	}
	public void setActividad(String actividad) {
		this.actividad = actividad;
	}
	public String getSonidoOK() {
		return sonidoOK;
	}
	public void setSonidoOK(String sonidoOK) {
		this.sonidoOK = sonidoOK;
	}
	public String getSonidoKO() {
		return sonidoKO;
	}
	public void setSonidoKO(String sonidoKO) {
		this.sonidoKO = sonidoKO;
	}
	public boolean isIncrementarPuntosSiempre() {
		return incrementarPuntosSiempre;
	}
	public void setIncrementarPuntosSiempre(boolean incrementarPuntosSiempre) {
		this.incrementarPuntosSiempre = incrementarPuntosSiempre;
	}
	public String getActivity() {
		return activity;
	}
	public void setActivity(String activity) {
		this.activity = activity;
	}
	public List<BotonPrenda> getListaBotonesPrenda() {
		return listaBotonesPrenda;
	}
	public void setListaBotonesPrenda(List<BotonPrenda> listaBotonesPrenda) {
		this.listaBotonesPrenda = listaBotonesPrenda;
	}

}
