/*
 * Runs a card-pairing memory game over a series of grid sizes, and adds points through the garment
 * purchase manager each time a grid is cleared. onCreate loads the face images and builds the
 * first grid. For each grid, cargaCartasPantalla shuffles the pairs, preparaPantalla draws them
 * face up, and OcultaCartasTask turns them face down after a delay. Clicks store up to two
 * selected positions in shared fields. TestCartasTask then checks that pair after a delay, marks
 * matches in listaCartasAcertadas and clears the selection. When every card is matched, the level
 * advances and PintaOkTask shows the OK image before rebuilding the grid; lifecycle, result and
 * dialog callbacks also go to Kiwi.
 */
package com.solvinex.dressyourdoll.vista;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.amazon.android.Kiwi;
import com.solvinex.dressyourdoll.R;
import com.solvinex.dressyourdoll.vista.manager.CompradorPrendasManager;
import com.solvinex.dressyourdoll.vista.manager.CompradorPrendasManagerImpl;
import com.solvinex.dressyourdoll.vista.manager.Constantes;
import com.solvinex.utils.Utiles;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Memory extends Activity {
	
	/**
	 * Face drawable ids, filled once by cargaImagenesCartas; nine entries cover the largest 3x6
	 * grid of nine pairs.
	 */
	private List<Integer> imagenesCartas = new ArrayList<Integer>();
	private TableLayout tablaCartas;
	private Drawable cartaReverso;
	private CompradorPrendasManager compradorPrendasManager = new CompradorPrendasManagerImpl();
	/**
	 * Drawable id at each grid position, indexed like the button tags; the two slots of a pair
	 * hold the same Integer instance.
	 */
	private Integer[] listaCartasPantalla;
	/**
	 * Matched flag per position, reset to false by preparaPantalla and set two at a time by
	 * TestCartasTask.
	 */
	private Boolean[] listaCartasAcertadas;
	private ImageView[] listaImagenesPantalla;
	/**
	 * Positions of the turned cards; null means not chosen, and a non-null second position makes
	 * clicks do nothing until TestCartasTask clears both.
	 */
	private Integer posicionPrimeraCarta; 
	private Integer posicionSegundaCarta;
	private ImageButton botonPrimeraCarta;
	private ImageButton botonSegundaCarta;
	private ImageView imgOk;
	/**
	 * Rows and columns for each level, indexed by posFilasColumnas; every product is even (6 up to
	 * 18), so the cards always form whole pairs.
	 */
	private Integer[][] filasColumnasPantalla=
			{{2,3},{2,3},{2,4},{2,4},{2,5},{2,5},{2,6},{2,6},{3,4},{3,4},{3,6}};
	/**
	 * Margin percentage per level, parallel to filasColumnasPantalla, taken off each side of a
	 * card in getTamanoImagen.
	 */
	private Integer[] margen={10,10,10,10,10,10,10,10,5,5,1};
	/**
	 * Current level; it stops at the last entry, so the 3x6 grid repeats once reached.
	 */
	private int posFilasColumnas=0;
	
	private TextView txtPuntuacion;
	private Integer monedasGanadas = 0;

	private void onCreateMemory(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memory);
		cartaReverso=getResources().getDrawable(R.drawable.carta_reverso);
		getResources().getDrawable(R.drawable.ok);
		txtPuntuacion = (TextView) findViewById(R.id.txtPuntuacion);
		imgOk=(ImageView) findViewById(R.id.imgOk);
		
		// The manager must be initialised before preparaPantalla reads the score from it, and the
		// face images must be loaded before the first shuffle.
		this.getCompradorPrendasManager().inicializa(getBaseContext());
		cargaImagenesCartas();
		preparacionPantallaActual();
	}


	/**
	 * The next grid is built only when the task finishes, after the OK image has shown for
	 * TIEMPO_VISUALIZACION_OK.
	 */
	private void pintaOkYPreparaPantalla() {
		PintaOkTask pintaOkTask = new PintaOkTask();
		pintaOkTask.execute("");
	}

	private void preparacionPantallaActual(){
		// Level 0 gives 2 rows times 3 columns, which is 6 cards or 3 pairs.
		int totalCartas=filasColumnasPantalla[posFilasColumnas][0]*
				filasColumnasPantalla[posFilasColumnas][1];
		cargaCartasPantalla(totalCartas);
		preparaPantalla(totalCartas);
		// The cards start face up so the player can memorise them, and they turn over after
		// TIEMPO_VISUALIZACION_CARTAS.
		lanzaOcultaCartas();
	}
	
	private void lanzaOcultaCartas(){
		OcultaCartasTask ocultaCartasTask = new OcultaCartasTask();
		ocultaCartasTask.execute("");
	}

	public void preparaPantalla(int numeroCartasPantalla)
	{
		TableRow tr;
		ImageButton im;
		tablaCartas=(TableLayout) findViewById(R.id.tablaPrincipal);
		int numColumnas=filasColumnasPantalla[posFilasColumnas][1];
		int tamanoImagen=this.getTamanoImagen(numeroCartasPantalla);
		int posicionActual=0;

		// Removes the previous level's rows before the new grid is added.
		tablaCartas.removeAllViews();
		for(int r=1;r<=filasColumnasPantalla[posFilasColumnas][0];r++){
			tr=new TableRow(this);
			tr.setWeightSum(1);
			for(int c=0;c<numColumnas;c++){
				im=new ImageButton(this);
				im.setImageDrawable(this.getResources().getDrawable(listaCartasPantalla[posicionActual]));
				// The tag holds the grid position that onClickCarta uses to index the arrays.
				im.setTag(posicionActual);
				im.setPadding(0,0,0,0);
				im.setAdjustViewBounds(true);
				tr.addView(im,tamanoImagen,tamanoImagen);
				listaImagenesPantalla[posicionActual]=im;
				listaCartasAcertadas[posicionActual]=false;
				im.setOnClickListener(onClickCarta);
				posicionActual++;
			}
			tablaCartas.addView(tr);
		}
		// Shows the score from the manager each time a grid is built.
		txtPuntuacion.setText(Long.toString( getCompradorPrendasManager().getPuntuacion().getPuntosactuales()));
	}

	/**
	 * The smaller of half the y extent and twice the per-card share of x is used, then the level's
	 * margin is taken off both sides. For y=800, x=480 and 6 cards at 10%, 400 and 160 give 160,
	 * and 160-2*16 returns 128 pixels.
	 */
	public int getTamanoImagen(int numeroCartasPantalla){
		int margenPorcentaje=margen[posFilasColumnas];
		int tamano;
		Point altoLargo = Utiles.getHeightAndWidth(getBaseContext());
		int celdasY = (altoLargo.y/2 );
		int celdasX = (altoLargo.x/numeroCartasPantalla)*2;

		if(celdasY<celdasX) tamano=celdasY; else tamano=celdasX;
		// This local shadows the margen field array for the rest of the method.
		int margen= (tamano*margenPorcentaje)/100;
		
		return tamano-(margen*2);
		
	}
	

	private void cargaImagenesCartas(){
		imagenesCartas.add(R.drawable.carta_camiseta_margarita_azul);
		imagenesCartas.add(R.drawable.carta_camiseta_margarita_blanco);
		imagenesCartas.add(R.drawable.carta_camiseta_margarita_lila);
		imagenesCartas.add(R.drawable.carta_camiseta_margarita_topos_lila);
		imagenesCartas.add(R.drawable.carta_camiseta_margarita_verde);
		imagenesCartas.add(R.drawable.carta_falda_margarita_azul);
		imagenesCartas.add(R.drawable.carta_falda_margarita_blanco);
		imagenesCartas.add(R.drawable.carta_falda_margarita_lila);
		imagenesCartas.add(R.drawable.carta_falda_margarita_verde);
	}

	private void cargaCartasPantalla(int numeroTotalCartas){
		// Each image goes into two random free slots. The method also allocates the matched flags
		// and button arrays, which preparaPantalla fills.
		Integer[] listaCartas = new Integer[numeroTotalCartas];
		int posicionAleatoria=0;
		int maxValorAleatorio=numeroTotalCartas;
		Random random = new Random();
		int posImagenActual=0;
		boolean segunda=false;
		Integer imagen=imagenesCartas.get(posImagenActual);
		for(int i=0;i<numeroTotalCartas;i++){
			// A draw equal to numeroTotalCartas is folded onto 0. A taken slot is resolved by
			// stepping forward with wraparound, which ends because a free slot exists as long as
			// placements do not exceed slots.
			posicionAleatoria=random.nextInt(maxValorAleatorio+1);
			if(posicionAleatoria>=numeroTotalCartas) posicionAleatoria=0;
			while(listaCartas[posicionAleatoria]!=null){
				posicionAleatoria++;
				if(posicionAleatoria>=numeroTotalCartas) posicionAleatoria=0;
			}
			listaCartas[posicionAleatoria]=imagen;
			// The toggle places each image twice before moving on. With 6 cards, images
			// 0,0,1,1,2,2 are placed; if the images run out, the last one keeps being used.
			if(segunda){
				if(posImagenActual<imagenesCartas.size()-1){
					posImagenActual++;
					imagen=imagenesCartas.get(posImagenActual);
				}			
				segunda=false;
			} else segunda=true;
		}
		this.listaCartasPantalla=listaCartas;
		this.listaCartasAcertadas=new Boolean[listaCartas.length];
		this.listaImagenesPantalla=new ImageView[listaCartas.length];
		

	}


	/**
	 * Creates the manager on first use if the field is null.
	 */
	private CompradorPrendasManager getCompradorPrendasManager(){
		if (this.compradorPrendasManager==null){
			this.compradorPrendasManager = new CompradorPrendasManagerImpl();
		}
		return this.compradorPrendasManager;
	}


	View.OnClickListener onClickCarta = new View.OnClickListener(){
		public void onClick(View v) {
			ImageButton boton=(ImageButton) v;
			Integer posicionCarta=(Integer)boton.getTag();
			// Cards that are already matched ignore clicks.
			if(!listaCartasAcertadas[posicionCarta]){
				if(posicionPrimeraCarta==null){
					posicionPrimeraCarta=posicionCarta;
					botonPrimeraCarta=boton;
					boton.setImageDrawable(getResources().getDrawable(listaCartasPantalla[posicionCarta]));
				} else{
					// Tapping the only turned card again turns it back and clears the first
					// selection.
					if(posicionPrimeraCarta.equals(posicionCarta)&&posicionSegundaCarta==null){
						posicionPrimeraCarta=null;
						botonPrimeraCarta=null;
						boton.setImageDrawable(cartaReverso);
					} else{
						// With two cards already turned, further clicks do nothing until the
						// pending check clears the selection.
						if(posicionSegundaCarta==null){
							posicionSegundaCarta=posicionCarta;	
							botonSegundaCarta=boton;
							boton.setImageDrawable(getResources().getDrawable(listaCartasPantalla[posicionCarta]));
							TestCartasTask testCartasTask = new TestCartasTask();
							testCartasTask.execute("");						
						}
					}
				}
			}
		}
	};




	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result reaches the superclass only when Kiwi reports that it did not handle it.
		if (!Kiwi.onActivityResult(this, requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		onCreateMemory(bundle);
		Kiwi.onCreate(this, true);
	}

	@Override
	public Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Kiwi gets the first chance to build the dialog; a null return falls back to the default.
		dialog = Kiwi.onCreateDialog(this, id);
		if (dialog != null) {
			return dialog;
		}
		return super.onCreateDialog(id);
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog;
		dialog = Kiwi.onCreateDialog(this, id);
		if (dialog != null) {
			return dialog;
		}
		return super.onCreateDialog(id, args);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Kiwi.onDestroy(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		Kiwi.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		Kiwi.onResume(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		Kiwi.onStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		Kiwi.onStop(this);
	}

	/**
	 * Waits out the preview time, then turns every unmatched card face down and leaves matched
	 * cards as they are.
	 */
	private class OcultaCartasTask extends AsyncTask<String, Void, ImageView[]> {

		@Override
		protected ImageView[] doInBackground(String... params) {
			try {
				Thread.sleep(Constantes.TIEMPO_VISUALIZACION_CARTAS);
			} catch (InterruptedException e) {
				// ignore
				e.printStackTrace();
			}
			// Builds the drawables in spare views off the UI thread; onPostExecute copies them
			// onto the real buttons on the UI thread.
			ImageView[] listaImagenesAux=new ImageView[listaImagenesPantalla.length];
			synchronized (this) {		
				for(int i=0;i<listaImagenesAux.length;i++){
					listaImagenesAux[i] = new ImageView(getBaseContext());
					if(!listaCartasAcertadas[i]) {
						listaImagenesAux[i].setImageDrawable(cartaReverso);
					}else {
						listaImagenesAux[i].setImageDrawable(listaImagenesPantalla[i].getDrawable());
					}
				}
				return listaImagenesAux;
			} 

		}

		@Override
		protected void onPostExecute(ImageView[] listaImagenesAux) {
			// Applies the result to each on-screen button by position.
			for(int i=0;i<listaImagenesPantalla.length;i++){
				listaImagenesPantalla[i].setImageDrawable(listaImagenesAux[i].getDrawable());
			}
		}

	}


	private class PintaOkTask extends AsyncTask<String, Void, String[]>{

		@Override
		protected String[] doInBackground(String... params) {
			try {
				// An interruption only prints the stack trace, so the OK image is removed early.
				Thread.sleep(Constantes.TIEMPO_VISUALIZACION_OK);
			} catch (InterruptedException e) {
				// ignore
				e.printStackTrace();
			}		
			return null;
		}

		@Override
		protected void onPostExecute(String[] nada) {
			imgOk.setVisibility(View.GONE);
			imgOk.postInvalidate();
			// Builds the grid for whatever level TestCartasTask set.
			preparacionPantallaActual();
		}		
	}


	private class TestCartasTask extends AsyncTask<String, Void, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			Boolean iguales=false;
			try {
				// The delay keeps both turned cards visible before they are compared.
				Thread.sleep(Constantes.TIEMPO_VISUALIZACION_ERROR);
			} catch (InterruptedException e) {
				// ignore
				e.printStackTrace();
			}
			synchronized (this) {
				if(posicionPrimeraCarta!=null&&posicionSegundaCarta!=null
						&&listaCartasPantalla[posicionPrimeraCarta]==listaCartasPantalla[posicionSegundaCarta]){
					listaCartasAcertadas[posicionPrimeraCarta]=true;
					listaCartasAcertadas[posicionSegundaCarta]=true;
					iguales=true;
				}
				return iguales;
			} 

		}

		@Override
		protected void onPostExecute(Boolean iguales) {
			if(iguales) {
				// A grid counts as cleared only when every flag is true; otherwise a matched pair
				// just stays face up.
				boolean todosAtrue=true;
				for(int i=0;i<listaCartasAcertadas.length;i++) {
					if(!listaCartasAcertadas[i]) 
						todosAtrue=false;					
				}
				if(todosAtrue) {
					getCompradorPrendasManager().sumaPuntosBotonPrenda(Constantes.PUNTOS_ACUMULAR_JUEGO);
					txtPuntuacion.setText(Long.toString(getCompradorPrendasManager().getPuntuacion().getPuntosactuales()));
					// Stays on the last level instead of indexing past the array.
					if(posFilasColumnas<filasColumnasPantalla.length-1)
						posFilasColumnas++;
					imgOk.setVisibility(View.VISIBLE);
					imgOk.postInvalidate();
					pintaOkYPreparaPantalla();					
				}
			} else{
				// A wrong pair turns back, leaving the player only the delay to see it.
				if(botonPrimeraCarta!=null) botonPrimeraCarta.setImageDrawable(cartaReverso);
				if(botonSegundaCarta!=null) botonSegundaCarta.setImageDrawable(cartaReverso);
			}
			// The selection is always cleared so the next click starts a new pair.
			posicionPrimeraCarta=null;
			posicionSegundaCarta=null;
			botonPrimeraCarta=null;
			botonSegundaCarta=null;		
		}
	}
}
