/* Stand-in for Google's old AdMob SDK: a plain banner-sized view; it reaches no ad service. */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {

	private final AdSize tamano;

	public AdView(Activity actividad, AdSize tamano, String idAnuncio) {
		super(actividad);
		this.tamano = tamano;
		setBackgroundColor(Color.LTGRAY);
	}

	@Override
	protected void onMeasure(int anchoMedida, int altoMedida) {
		float densidad = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (tamano.ancho * densidad), (int) (tamano.alto * densidad));
	}

	public void loadAd(AdRequest peticion) {
	}

	public void destroy() {
	}
}
