/*
 * Finds the app's launcher activity through the package manager and starts it, so the test follows
 * the manifest rather than naming a class. It then draws the window's decor view, and any dialog
 * still showing, into one bitmap written as a PNG. Afterwards it prints the score text, the comida
 * and aseo tags, the start notice's visibility, every root menu label and the dialog's message.
 * Nothing is asserted, so the test fails only when a step throws.
 */
package com.solvinex.dressyourdoll;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solvinex.dressyourdoll.components.BotonPrenda;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The game's start under Robolectric, its host here: launches the manifest's launcher activity as
 * the host does, brings it to resumed, saves a picture of the screen in target/pantalla.png and
 * prints what the screen shows. Run by `mvn -q test -Dtest=Arranque`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Arranque {

	@Test
	public void arranca() throws Exception {
		// Limiting the intent to this package means only this app's activity can match; if none
		// does, resolveActivity returns null and the next line throws.
		Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(lanzador, 0);
		Class<? extends Activity> clase = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
		// setup() runs create, start, postCreate, resume and visible in order, so the window is
		// laid out and has a size before it is drawn.
		Activity actividad = Robolectric.buildActivity(clase, lanzador).setup().get();

		View pantalla = actividad.getWindow().getDecorView();
		// createBitmap rejects a width or height of 0, so this depends on the layout pass that
		// setup ran.
		Bitmap imagen = Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas lienzo = new Canvas(imagen);
		pantalla.draw(lienzo);
		// A dialog has its own window, which the activity's decor view does not draw. The canvas
		// is therefore shifted to centre it: a 300 px wide dialog on a 720 px wide screen starts
		// (720 - 300) / 2 = 210 px in.
		Dialog licencia = ShadowDialog.getLatestDialog();
		if (licencia != null && licencia.isShowing()) {
			View dialogo = licencia.getWindow().getDecorView();
			lienzo.translate((pantalla.getWidth() - dialogo.getWidth()) / 2f, (pantalla.getHeight() - dialogo.getHeight()) / 2f);
			dialogo.draw(lienzo);
		}
		// The path is relative to the working directory; mkdirs does nothing when the folder
		// already exists.
		new File("target").mkdirs();
		try (FileOutputStream salida = new FileOutputStream("target/pantalla.png")) {
			imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}

		System.out.println("Pantalla: " + clase.getSimpleName() + " (" + actividad.getTitle() + "), imagen en target/pantalla.png");
		System.out.println("Puntuación: " + ((TextView) actividad.findViewById(R.id.txtPuntuacion)).getText());
		// A view with no tag prints as "null" here instead of failing.
		System.out.println("Comida: " + actividad.findViewById(R.id.comida).getTag()
				+ ", aseo: " + actividad.findViewById(R.id.aseo).getTag());
		System.out.println("Aviso inicial: " + (actividad.findViewById(R.id.frameAvisoInicial).getVisibility() == View.VISIBLE ? "visible" : "oculto"));
		ListView menu = actividad.findViewById(R.id.listaPrendas);
		for (int i = 0; i < menu.getCount(); i++) {
			// The cast needs the list's adapter to hold BotonPrenda items.
			BotonPrenda boton = (BotonPrenda) menu.getItemAtPosition(i);
			System.out.println("Menú: " + boton.getNombre() + (boton.isEsMenu() ? " (submenú)" : ""));
		}
		// The message is printed even when the dialog was already closed.
		if (licencia != null) {
			System.out.println("Licencia: " + (licencia.isShowing() ? "diálogo visible" : "diálogo cerrado") + ", "
					+ ((TextView) licencia.findViewById(android.R.id.message)).getText());
		}
	}
}
