package com.solvinex.utils;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class AdMobUtility {
	 private static AdView adView ;
	/**
	 * Agrega el banner de admob al layout indicado
	 * @param actividad
	 * @param layout
	 * @param abajo
	 */
	public static void add_admob(Activity actividad, RelativeLayout layout, boolean abajo){
		// Each call builds a new banner and replaces the static reference, so destroy() only
		// reaches the most recent one.
		adView = new AdView(actividad, AdSize.BANNER, Constantes.MY_AD_UNIT_ID);
		RelativeLayout.LayoutParams parametros = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Without this rule the banner sits at the top of the layout.
		if( abajo ){
			parametros.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
		layout.addView(adView, parametros);
		AdRequest adRequest = new AdRequest();
		adView.loadAd(adRequest);
	}	
	

    /** Destruye el banner de admob si existe. */
    public static void destroy() {
      // Does nothing when add_admob was never called.
      if (adView != null) {
        adView.destroy();
      }
    }
}
