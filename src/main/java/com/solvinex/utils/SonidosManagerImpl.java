/*
 * Plays sound effects from raw resources looked up by name, creating a new MediaPlayer for each
 * call. setCanciones stores the context and name-to-id pairs, while playSonido looks up the id by
 * name itself.
 */
package com.solvinex.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SonidosManagerImpl  implements SonidosManager {
	private Map<String, Integer> listaSonidos = new HashMap<String, Integer>();
	private Context contexto;
	private MediaPlayer mediaPlayer;
	private static Float MAX_VOLUMEN = new Float(1.0f);
	
  public void setCanciones(Context context, List<String> canciones){
	 this.contexto = context;  
	for(String cancion: canciones){
	  Integer idSonido = Utiles.getIdResourceSound(context, cancion);
	  listaSonidos.put(cancion, idSonido);
	}
  }	
	
  
  public void playSonido(Context contexto, String efecto){
	  if( efecto!= null ){
	      try{
	    	Integer idEfecto = Utiles.getIdResourceSound(contexto, efecto) ;
	    	// getIdentifier returns 0 when no raw resource has that name, so unknown names play
	    	// nothing.
	    	if( idEfecto >0){
	    		mediaPlayer =  MediaPlayer.create(contexto, idEfecto);
	    		mediaPlayer.setVolume(MAX_VOLUMEN, MAX_VOLUMEN);
	    		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	    	        @Override
	    	        public void onCompletion(MediaPlayer mp) {
	    	              // Each player releases itself when it finishes, even after the field has
	    	              // moved on to a newer one.
	    	              mp.release();
	    	        }
	    	    });
	    		mediaPlayer.start();
	    	}
	    	
	      }catch(Exception e){
	    	  e.printStackTrace();
	      }
	  }
  }
  
	

}
