/*
 * Reads an XML resource with the pull parser and turns each "accion" start tag into an Actividad
 * filled from that tag's attributes, returning them in document order. The loop runs until the
 * closing "acciones" tag. Parse and read errors are printed and the list built so far is returned,
 * and the parser is closed in every case.
 */
package com.solvinex.dressyourdoll.vista.xml;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.solvinex.dressyourdoll.components.Actividad;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ActividadesParser {

    private static String ACCIONES = "acciones";
    private static String ACCION = "accion";
    private static String TIPO = "tipo";
    private static String TEXTO = "texto";
    private static String ACTIVIDAD = "actividad";
    private static String DIA = "dia";
    private static String HORA = "hora";
    private static String MINUTOS = "minutos";
    private static String NOMBRE_IMAGEN = "nombreImagen";

    public static List<Actividad> getListaActividades(Resources resources, int resourceXml){
        List<Actividad> actividades = new ArrayList<>();
        XmlResourceParser xpp = null;
        String dia, tipo, actividad, texto, hora, minutos, nombreImagen;
        String elemName;

        try {
            xpp = resources.getXml(resourceXml);

            // The first next() moves off the document start. getName() is null on non-tag events,
            // and the equals calls treat that as no match.
            int eventType = xpp.next();
            elemName = xpp.getName();
            // Ends only on the end tag of "acciones"; "accion" start tags before it are collected
            // at any depth, since depth is not tracked.
            while(!ACCIONES.equals(elemName) || eventType != XmlResourceParser.END_TAG){
                if(ACCION.equals(elemName) && eventType == XmlPullParser.START_TAG){

                    Actividad accion = new Actividad();

                    dia = xpp.getAttributeValue(null, DIA);
                    // dia, hora and minutos must be numeric. A missing or non-numeric value makes
                    // Integer.valueOf throw NumberFormatException, which is not caught here,
                    // though the finally block still closes the parser.
                    accion.setDiaSemana(Integer.valueOf(dia));

                    tipo = xpp.getAttributeValue(null, TIPO);
                    accion.setTipo(tipo);

                    actividad = xpp.getAttributeValue(null, ACTIVIDAD);
                    accion.setActividad(actividad);

                    texto = xpp.getAttributeValue(null, TEXTO);
                    accion.setTexto(texto);

                    hora = xpp.getAttributeValue(null, HORA);
                    accion.setHora(Integer.valueOf(hora));

                    minutos = xpp.getAttributeValue(null, MINUTOS);
                    accion.setMinutos(Integer.valueOf(minutos));

                    // nombreImagen is optional; when it is absent the Actividad keeps whatever its
                    // constructor set.
                    if(xpp.getAttributeValue(null, NOMBRE_IMAGEN) != null) {
                        nombreImagen = xpp.getAttributeValue(null, NOMBRE_IMAGEN);
                        accion.setNombreImagen(nombreImagen);
                    }

                    actividades.add(accion);
                }

                eventType = xpp.next();
                elemName = xpp.getName();
            }


        } catch (XmlPullParserException e) {
            System.out.println("Nasti");
        } catch (IOException e) {
            System.out.println("Nasti");
        } finally {
            System.out.println("plasti");
            if (xpp != null) {
                xpp.close();
            }
        }
        return actividades;
    }
}
