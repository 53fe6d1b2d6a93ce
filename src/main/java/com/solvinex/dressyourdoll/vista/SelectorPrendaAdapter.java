/*
 * Feeds a grid or list view with garment buttons, each showing its image, its coin price and any
 * bonus points. getView asks the purchase manager whether the garment is already bought and
 * changes the price and coin icon to match. Recycled rows reuse a ViewHolder from the view tag, so
 * every visibility and text is set again on each call. The button list can be replaced with the
 * setter.
 */
package com.solvinex.dressyourdoll.vista;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvinex.dressyourdoll.R;
import com.solvinex.dressyourdoll.components.BotonPrenda;
import com.solvinex.dressyourdoll.vista.manager.CompradorPrendasManager;
import com.solvinex.dressyourdoll.vista.manager.Constantes;
import com.solvinex.utils.Utiles;

import java.util.List;

public class SelectorPrendaAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private final Activity actividad;
	private List<BotonPrenda> listaBotones;
	private CompradorPrendasManager compradorPrendasManager;

	public SelectorPrendaAdapter(Activity activity, List<BotonPrenda> listaBotones, CompradorPrendasManager compradorPrendasManager) {
		this.actividad=activity;
		this.listaBotones=listaBotones;
		this.compradorPrendasManager=compradorPrendasManager;
		this.inflater = this.actividad.getLayoutInflater();
	}

	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		BotonPrenda botonPrenda=listaBotones.get(position);
		View view = reuseView;
		final ViewHolder holder;
		// Child views are looked up once per new row; the text views come through Utiles so they
		// get the app's font.
		if (reuseView == null){
			view = inflater.inflate(R.layout.prenda_selector, parent, false);
			holder = new ViewHolder();
			holder.imagenBoton = (ImageView) view.findViewById(R.id.btnPrenda);
			holder.monedas = (LinearLayout) view.findViewById(R.id.layoutMonedas);
			holder.textoMonedas = Utiles.getTextViewFuente(actividad,view, R.id.textoMoneda);
			holder.imagenMoneda=(ImageView) view.findViewById(R.id.imgMoneda);
			holder.textoPuntos = Utiles.getTextViewFuente(actividad,view, R.id.txtPuntos);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
	    // Checked on every bind, so a purchase appears once the row is drawn again.
	    boolean isPrendaComprada= compradorPrendasManager.isPrendaComprada(actividad.getApplicationContext(),botonPrenda);
		int identificador=Utiles.getIdResourceButton(actividad,botonPrenda.getNombreImagen());
		// A free garment hides the whole coin panel. A priced one shows it, and shows the price
		// only while the garment is not bought: price 50 unbought shows "50" beside a coin, and
		// bought shows only the bought icon.
		if(botonPrenda.getPrecio()==0){
			holder.monedas.setVisibility(View.GONE);
		} else {
			holder.monedas.setVisibility(View.VISIBLE);
			if (isPrendaComprada){
				holder.textoMonedas.setVisibility(View.GONE);
			} else {
				holder.textoMonedas.setVisibility(View.VISIBLE);
				holder.textoMonedas.setText(Integer.toString(botonPrenda.getPrecio()));
			}
		}
		
		// The icon is set even when the panel is hidden, so a recycled row always has the right
		// image.
		if(isPrendaComprada){
			int idVisto=Utiles.getIdResourceButton(actividad,Constantes.IMAGEN_ICONO_PRENDA_COMPRADA);
			holder.imagenMoneda.setImageResource(idVisto);	
		} else {
			holder.imagenMoneda.setImageResource(R.drawable.moneda);	
		}
		
		// Positive points show as "+ N", for example "+ 5"; zero or less clears the text and hides
		// it.
		if(botonPrenda.getPuntos()>0){
			holder.textoPuntos.setVisibility(View.VISIBLE);
			holder.textoPuntos.setText("+ "+Integer.toString(botonPrenda.getPuntos()));
		} else {
			holder.textoPuntos.setText("");
			holder.textoPuntos.setVisibility(View.GONE);
		}
		holder.imagenBoton.setImageResource(identificador);
		
		return view;
	}

	@Override
	public int getCount() {
		return listaBotones.size();
	}

	@Override
	public Object getItem(int position) {
		return listaBotones.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when the list changes.
		return position;
	}

	static class ViewHolder {
		ImageView imagenBoton;
		TextView textoMonedas;
		TextView textoPuntos;
		LinearLayout monedas;
		ImageView imagenMoneda;
	}

	public List<BotonPrenda> getListaBotones() {
		return listaBotones;
	}


	/**
	 * Replaces the backing list; the view redraws only after notifyDataSetChanged.
	 */
	public void setListaBotones(List<BotonPrenda> listaBotones) {
		this.listaBotones = listaBotones;
	}
	
}
