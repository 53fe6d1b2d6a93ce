/*
 * Feeds a list view with rows for pending activities, each showing the activity's image and its
 * warning count. getView reuses recycled rows through a ViewHolder stored in the view tag and sets
 * every field again, so no old values remain on a reused row. The list can be replaced with the
 * setter.
 */
package com.solvinex.dressyourdoll.vista;

import android.app.Activity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvinex.dressyourdoll.R;
import com.solvinex.dressyourdoll.components.ActividadPendiente;
import com.solvinex.utils.Utiles;

import java.util.List;

public class SelectorActividadesPendientesAdapter extends BaseAdapter {

	LayoutInflater inflater;
	private final Activity actividad;
	private List<ActividadPendiente>  actividadesPendientes;
	
	public SelectorActividadesPendientesAdapter(Activity activity, List<ActividadPendiente>  actividadesPendientes) {
		this.actividad=activity;
		this.actividadesPendientes=actividadesPendientes;
		this.inflater = this.actividad.getLayoutInflater();
	}
	
	@Override
	public View getView(int position, View reuseView, ViewGroup parent) {
		View view = reuseView;
		final ViewHolder holder;
		// Inflates and caches the child views only for new rows; a recycled row gets its holder
		// back from the tag.
		if (reuseView == null){
			view = inflater.inflate(R.layout.lista_actividades_pendientes, parent, false);
			holder = new ViewHolder();
			holder.imagenActividad = (ImageView) view.findViewById(R.id.imgActividad_pendiente);
			holder.textoActividadPendiente=(TextView) view.findViewById(R.id.actividad_pendiente);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		if(actividadesPendientes.get(position).getNombreImagen()!=null){
			int identificador=Utiles.getIdResourceButton(actividad,actividadesPendientes.get(position).getNombreImagen());
			holder.imagenActividad.setImageResource(identificador);
		} else {
			// Resource 0 clears the image, so a reused row does not keep the previous activity's
			// picture.
			holder.imagenActividad.setImageResource(0);
		}
		String textoEnLinea;
		// Zero warnings shows " OK" in the larger size; for example, 3 warnings shows " x 3" in
		// the smaller size.
		if(actividadesPendientes.get(position).getAvisos()==0){
			textoEnLinea=" OK";
			holder.textoActividadPendiente.setTextSize(TypedValue.COMPLEX_UNIT_PX, actividad.getResources().getDimension(R.dimen.textsize40));
		}			
		else{
			textoEnLinea=" x "+ actividadesPendientes.get(position).getAvisos();
			holder.textoActividadPendiente.setTextSize(TypedValue.COMPLEX_UNIT_PX, actividad.getResources().getDimension(R.dimen.textsize20));
		}
		holder.textoActividadPendiente.setText(textoEnLinea);

		return view;
	}

	@Override
	public int getCount() {
		return actividadesPendientes.size();
	}

	@Override
	public Object getItem(int position) {
		return actividadesPendientes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they change when the list changes.
		return position;
	}



	static class ViewHolder {
		ImageView imagenActividad;
		TextView textoActividadPendiente;
		
	}

	public List<ActividadPendiente> getActividadesPendientes() {
		return actividadesPendientes;
	}


	/**
	 * Replaces the backing list; the view redraws only after notifyDataSetChanged, as with any
	 * BaseAdapter.
	 */
	public void setActividadesPendientes(List<ActividadPendiente> actividadesPendientes) {
		this.actividadesPendientes = actividadesPendientes;
	}
}
