/*
 * Holds one loaded item: its nombre, its frame, the ImageView that shows it, an orden used for
 * sorting and two flags that start as true. Both the natural ordering and the nested comparator
 * sort by orden in ascending order. Equality looks only at the frame and the image's tag.
 */
package com.solvinex.dressyourdoll.components;

import android.widget.ImageView;

import java.util.Comparator;

public class PrendaCargadaDTO implements Comparable <PrendaCargadaDTO> {
	
	private String nombre;
	private String frame;
	private ImageView imagen;
	private int orden;
	private boolean guardar = true;
	private boolean esPrenda = true;

	public String getNombre() {
		return nombre;
	}
	public void setNombre(String nombre) {
		this.nombre = nombre;
	}
	public String getFrame() {
		return frame;
	}
	public void setFrame(String frame) {
		this.frame = frame;
	}
	public ImageView getImagen() {
		return imagen;
	}
	public void setImagen(ImageView imagen) {
		this.imagen = imagen;
	}
	public int getOrden() {
		return orden;
	}
	public void setOrden(int orden) {
		this.orden = orden;
	}
	public boolean isGuardar() {
		return guardar;
	}
	public void setGuardar(boolean guardar) {
		this.guardar = guardar;
	}
	public boolean isEsPrenda() {
		return esPrenda;
	}
	public void setEsPrenda(boolean esPrenda) {
		this.esPrenda = esPrenda;
	}
	
	/**
	 * Sorts ascending by orden. With this.orden 3 and obj.orden 1 it returns 1, so this sorts
	 * after obj; equal orden values give 0.
	 */
	public int compareTo(PrendaCargadaDTO obj) {
		int comparacion = 0;
		
		if (obj.getOrden() < this.getOrden()) {
			comparacion = 1;
		} else if (obj.getOrden() > this.getOrden()) {
			comparacion = -1;
		}
		
		return comparacion;
	}
	
	/**
	 * Compares the frame and the string form of each image's tag, both ignoring case, so frame and
	 * tag must be non-null on both sides.
	 */
	public boolean equals(Object objeto) {
		PrendaCargadaDTO aux = (PrendaCargadaDTO) objeto;
		
		return frame.equalsIgnoreCase(aux.getFrame()) &&
			   imagen.getTag().toString().equalsIgnoreCase(aux.getImagen().getTag().toString());
	}
	
	/**
     * Comparator for ascending order of orden
     */
    public class PrendaCargadaDTOComparator implements Comparator<PrendaCargadaDTO>{
       
        public int compare(PrendaCargadaDTO obj1, PrendaCargadaDTO obj2){
            return (obj1.getOrden() - obj2.getOrden());  
        }
    }

}
