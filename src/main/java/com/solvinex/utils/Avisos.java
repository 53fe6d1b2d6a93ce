package com.solvinex.utils;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Servicio base de gestion de las notificaciones.
 *
 */
public abstract class Avisos extends Service implements Runnable {
	public static String SERVICIO_CANCELADO = "Service Caceled";
	
	protected Long counter = 0l;
	protected Timer timer = new Timer();
	protected final Calendar time = Calendar.getInstance();
	protected NotificationManager nm;

	protected boolean mostrarMensaje = true;
	protected int contador = 0;
	
	/** Lock para el wakeup */
	protected android.os.PowerManager.WakeLock wl;
    
    protected PowerManager pm = null;
	
	/**
     * Gestiona los mensajes de llamada al servicio.
     */
    private Handler handler = new Handler() {            
        public void handleMessage(Message msg) {
        	procesaNotificacion();           
        }
    };
    
    /**
     * Procesa las notificaciones recibidas por el handler
     */
    protected abstract void procesaNotificacion();
    
    
    /**
     * Envia el mensaje al consumidor de los mensajes.
     */
    public void run() {
       handler.sendEmptyMessage(1);
    }
   
    

    /**
	 * Metodo ejecutado al iniciar el servicio.
	 */
    @Override
	public void onStart(Intent intent, int startId) {   
    	super.onStart(intent, startId);

		// Every start, for example each alarm firing, posts exactly one message and so triggers
		// one procesaNotificacion.
		Thread thread = new Thread(this);
		thread.start();
	}
    
    @Override
    public IBinder onBind(Intent in) { 
		// Returning null means the service cannot be bound; it is only started.
		return null; 
    }
    
    public boolean onUnbind(Intent in) { 
      return super.onUnbind(in);        
    }
    
    @Override
    public void onCreate() {
    	super.onCreate();
    	nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);        
    	Toast.makeText(this, "Service created at " + time.getTime(), Toast.LENGTH_LONG).show();
    	// The one-second counter starts before inicializaServicio, so subclass setup already sees
    	// it running.
    	incrementCounter();    // El contador para los avisos
    	inicializaServicio();  // Codigo particular de cada tipo de servicio
    }
    
    protected abstract void inicializaServicio();
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	shutdownCounter();
    	// Removes the application notification when the service ends.
    	nm.cancel(com.solvinex.dressyourdoll.vista.manager.Constantes.ID_MENSAJE_APLICACION);
    	synchronized (timer) {
    		counter = null;
    	}
    }
    
    /**
     * Incrementa el contador del servicio cada segundo.
     */
    private void incrementCounter() {        
    	timer.scheduleAtFixedRate(new TimerTask() {
    		public void run() {
    			synchronized (timer) {
    				if (counter != null) {
    					counter++;
    				}
    			}
    		}
    	}, 0, 1000L);        
    }

    private void shutdownCounter() {
        if (timer != null)
            timer.cancel();
    }

}
