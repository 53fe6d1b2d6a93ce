package com.solvinex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvinex.dressyourdoll.R;

import java.util.Calendar;
import java.util.Date;

public class Utiles {
	
    /**
     * Mevuelve la prenda asociada en el drawables
     * @param actividad
     * @param nombreImagen
     * @return
     */
	public static int getIdResourceButton(Activity actividad, String nombreImagen){
       String paquete = actividad.getApplicationInfo().packageName;
	   // Returns 0 when no drawable has that name.
	   int identificador =  actividad.getResources().getIdentifier(nombreImagen, "drawable", paquete);
	   
	   return identificador;
	}

	/**
	 * Devuelve la cadena asociada a un Id.
	 * @param baseContext
	 * @return
	 */
	public static String getStringResourceByName(Context baseContext, String idTexto) {
	  String paquete = baseContext.getApplicationContext().getPackageName();
	  int identificador = baseContext.getApplicationContext().getResources().getIdentifier(idTexto, "string", paquete);

	  // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
	  return baseContext.getApplicationContext().getResources().getString(identificador);
	}

    /**
     * Devuelve el identificador de la prenda identificada por su nombre.
     * @param baseContext
     * @param nombreImagen
     * @return
     */
	public static int getIdResourceDrawable(Context baseContext, String nombreImagen) {
		String paquete = baseContext.getApplicationContext().getPackageName();
        return baseContext.getApplicationContext().getResources().getIdentifier(nombreImagen, "drawable", paquete);
	}
	
	/**
	 * Devuelve el identificador del sonido con ese nombre
	 * @param context
	 * @param key
	 */
	public static int getIdResourceSound( Context context, String key){
		Resources res = context.getResources();
		// Uses the given context's resources and package, not the application context as the other
		// lookups do; returns 0 when not found.
		int resourceId = res.getIdentifier(key, "raw", context.getPackageName());
		
		return resourceId;
	}
	
	
	/**
	 * Equivalent to Calendar.getInstance(), the current time in the default zone.
	 */
	public static Calendar getAhoraCalendar(){
       Date today = new Date();
       Calendar calendar = Calendar.getInstance();
       calendar.setTime(today);
      
       return calendar;
	}	
	
   public static boolean isBlanck(String value){
      // True only for null or ""; a string of spaces is not blank.
      return value == null || "".equals(value); 
   }
	
   /**
    * Devuelve el textView con ese nombre con estilos especiales.
    * @param actividad 
    * @param vista
    * @param componenteId El id del componente en la interfaz
    * @return El textView con estilo
    */
   public static TextView getTextViewFuente(Activity actividad, View vista, int componenteId ){
		  // The font file is loaded from assets again on every call.
		  Typeface tf = Typeface.createFromAsset(actividad.getAssets(), "fonts/Candy Script.ttf");
		  int colorRosaFuerte = actividad.getResources().getColor(R.color.rosa_fuerte);
		  // Null if componenteId is not inside vista, which then fails on setTypeface.
		  TextView textView = (TextView) vista.findViewById(componenteId);  
		  
		  textView.setTypeface(tf);
		  textView.setTextColor(colorRosaFuerte);
		  
		  return textView;
   }


	 public static float convertDpToPixel(float dp, Context context){
		 Resources resources = context.getResources();
		 DisplayMetrics metrics = resources.getDisplayMetrics();
		 // Dividing by 160f keeps the ratio fractional: at densityDpi 240, 10 dp becomes 15 px.
		 float px = dp * (metrics.densityDpi / 160f);
		 return px;
	 }

	 public static float convertPixelsToDp(float px, Context context){
		 Resources resources = context.getResources();
		 DisplayMetrics metrics = resources.getDisplayMetrics();
		 // Inverse of convertDpToPixel: at densityDpi 240, 15 px becomes 10 dp.
		 float dp = px / (metrics.densityDpi / 160f);
		 return dp;
	 }

	 public static Point getHeightAndWidth(Context ctx){
         Point position = new Point();
		 DisplayMetrics displaymetrics = new DisplayMetrics();
		 ((WindowManager)ctx.getSystemService(Context. WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displaymetrics);
		 // Despite the method name, x holds the width and y the height, both in pixels.
		 position.y = displaymetrics.heightPixels;
		 position.x = displaymetrics.widthPixels;
		 return position;
	 }
}
