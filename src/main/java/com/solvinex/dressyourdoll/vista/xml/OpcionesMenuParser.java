/*
 * Converts menu option trees between XML and BotonPrenda objects in three ways. A recursive pull
 * parser reads a compiled XML resource and takes fields from botonPrenda attributes. It lets
 * frame, sounds, order, activity and frames to remove carry over from earlier buttons to later and
 * nested ones. A serializer writes a button list back as nested opciones and botonPrenda elements
 * with a subset of those attributes. XMLToBotonPrenda parses a string with OpcionesMenuHandler,
 * which reads fields from child elements instead of attributes.
 */
package com.solvinex.dressyourdoll.vista.xml;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.solvinex.dressyourdoll.components.BotonPrenda;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

@SuppressLint("ParserError")
public class OpcionesMenuParser {

    public final static String ACTIVITY = "activity" ;
    public final static String INCREMENTAR_PUNTOS_SIEMPRE = "incrementarPuntosSiempre";
    public final static String TIPO_ACTIVIDAD = "tipoActividad";
    public final static String ACTIVIDAD = "actividad";
    public final static String TRUE = "true";
    public final static String FALSE = "false";
    public final static String OPCIONES = "opciones";
    public final static String FRAME = "frame";
    public final static String FRAMES_A_BORRAR = "fames_a_borrar";
    public final static String FRAME_A_BORRAR = "frame_a_borrar";
    public final static String BOTON_PRENDA = "botonPrenda";
    public final static String NOMBRE = "nombre";
    public final static String IMAGEN = "imagen";
    public final static String ES_MENU = "esMenu";
    public final static String DE_PAGO = "dePago";
    public final static String VISUAL = "visual";
    public final static String PUNTOS = "puntos";
    public final static String ORDEN = "orden";
    public final static String SONIDO_OK = "sonidoOK";
    public final static String SONIDO_KO = "sonidoKO";
    public final static String PRECIO = "precio";

    int campo = 0;


    /**
     * Opens the resource and reads its root list with an empty frame and nothing inherited. The
     * result stays null only if the first next() throws; errors inside getListaBotones are handled
     * there and yield a partial list.
     */
    public static List<BotonPrenda> getBotonesPrenda(Resources resources, int resourceXml){
        List<BotonPrenda> botonesPrendasPrincipal = null;
        XmlResourceParser xpp = null;
        try {
            xpp = resources.getXml(resourceXml);

            // Steps off the document start onto the first event, normally the root opciones start
            // tag, so that the first next() in getListaBotones lands inside the root.
            xpp.next();

            botonesPrendasPrincipal  = getListaBotones(xpp, "", null, null, null, 0, null);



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

        return botonesPrendasPrincipal;
    }

    /**
     * Builds one button from the attributes of the botonPrenda start tag the parser is on, without
     * moving the parser. frame, actividad, sonidoOK, sonidoKO and orden fall back to the passed
     * inherited values when the attribute is absent, and framesABorrar is always the inherited
     * list here. Example: no orden attribute with ordenMenu 3 gives orden 3.
     */
    private static BotonPrenda getBotonPrenda(XmlResourceParser xpp, String frame, List<String> framesABorrar, String sonidoOKMenu, String sonidoKOMenu, int ordenMenu, String actividadMenu){

        BotonPrenda botonPrenda = new BotonPrenda();
        String esMenu, esDePago, nombre, nombreImagen, sonidoOK, sonidoKO, puntos, precio, orden, activity, incrementarPuntosSiempre, tipoActividad, actividad;

        String frameBotonPrenda = xpp.getAttributeValue(null, FRAME);
        if(frameBotonPrenda != null) {
            botonPrenda.setFrame(frameBotonPrenda);
        } else {
            botonPrenda.setFrame(frame);
        }

        botonPrenda.setFramesABorrar(framesABorrar);

        nombre = xpp.getAttributeValue(null, NOMBRE);
        botonPrenda.setNombre(nombre);

        nombreImagen = xpp.getAttributeValue(null, IMAGEN);
        botonPrenda.setNombreImagen(nombreImagen);

        esMenu = xpp.getAttributeValue(null, ES_MENU);
        // esMenu and dePago are required: a missing one makes equals throw NullPointerException,
        // which no catch block in this class handles. Only the exact text "true" counts as true.
        botonPrenda.setEsMenu(esMenu.equals(TRUE));

        esDePago = xpp.getAttributeValue(null, DE_PAGO);
        botonPrenda.setDePago(esDePago.equals(TRUE));

        // The remaining optional fields have no inherited value and keep the BotonPrenda defaults
        // when absent. puntos, orden and precio must parse as integers, or Integer.valueOf throws
        // NumberFormatException.
        if(xpp.getAttributeValue(null, VISUAL) != null) {
            botonPrenda.setVisual(xpp.getAttributeValue(null, VISUAL).equals(TRUE));
        }

        if(xpp.getAttributeValue(null, PUNTOS) != null) {
            puntos = xpp.getAttributeValue(null, PUNTOS);
            botonPrenda.setPuntos(Integer.valueOf(puntos));
        }

        if(xpp.getAttributeValue(null, TIPO_ACTIVIDAD) != null) {
            tipoActividad = xpp.getAttributeValue(null, TIPO_ACTIVIDAD);
            botonPrenda.setTipoActividad(tipoActividad);
        }

        if(xpp.getAttributeValue(null, ACTIVIDAD) != null) {
            actividad = xpp.getAttributeValue(null, ACTIVIDAD);
            botonPrenda.setActividad(actividad);
        } else {
            botonPrenda.setActividad(actividadMenu);
        }

        if(xpp.getAttributeValue(null, SONIDO_OK) != null) {
            sonidoOK = xpp.getAttributeValue(null, SONIDO_OK);
            botonPrenda.setSonidoOK(sonidoOK);
        } else {
            // With no attribute and nothing inherited, the sound is left unset.
            if(sonidoOKMenu != null) {
                botonPrenda.setSonidoOK(sonidoOKMenu);
            }
        }

        if(xpp.getAttributeValue(null, SONIDO_KO) != null) {
            sonidoKO = xpp.getAttributeValue(null, SONIDO_KO);
            botonPrenda.setSonidoKO(sonidoKO);
        } else if(sonidoKOMenu != null){
            botonPrenda.setSonidoKO(sonidoKOMenu);
        }

        if(xpp.getAttributeValue(null, ORDEN) != null) {
            orden= xpp.getAttributeValue(null, ORDEN);
            botonPrenda.setOrden(Integer.valueOf(orden));
        } else {
            botonPrenda.setOrden(ordenMenu);
        }

        if(xpp.getAttributeValue(null, PRECIO) != null) {
            precio = xpp.getAttributeValue(null, PRECIO);
            botonPrenda.setPrecio(Integer.valueOf(precio));
        }

        if(xpp.getAttributeValue(null, INCREMENTAR_PUNTOS_SIEMPRE) != null) {
            incrementarPuntosSiempre = xpp.getAttributeValue(null, INCREMENTAR_PUNTOS_SIEMPRE);
            botonPrenda.setIncrementarPuntosSiempre(incrementarPuntosSiempre.equals(TRUE));
        }

        if(xpp.getAttributeValue(null, ACTIVITY) != null) {
            activity = xpp.getAttributeValue(null, ACTIVITY);
            botonPrenda.setActivity(activity);
        }

        return botonPrenda;
    }

    /**
     * Reads sibling botonPrenda elements until the end tag of the opciones the parser is inside,
     * and returns them in document order. The inherited values are parameters, so updates made
     * while reading one list reach later siblings and nested lists but never the caller's list.
     * Example: a button with frame "f1" followed by one with no frame gives both "f1". A parse or
     * read error is printed and the buttons read so far are returned.
     */
    public static List<BotonPrenda> getListaBotones(XmlResourceParser xpp, String frame,  List<String> framesABorrar, String sonidoOKMenu, String sonidoKOMenu,int ordenMenu, String actividadMenu){
        List<BotonPrenda> botonesPrendas = new ArrayList<BotonPrenda>();
        try {
            int eventType = xpp.next();
            String elemName = xpp.getName();
            while (!OPCIONES.equals(elemName) || eventType != XmlResourceParser.END_TAG) {

                if(BOTON_PRENDA.equals(elemName) && eventType == XmlPullParser.START_TAG) {

                    BotonPrenda botonPrenda = getBotonPrenda(xpp, frame, framesABorrar, sonidoOKMenu, sonidoKOMenu, ordenMenu, actividadMenu);
                    if(botonPrenda.getFrame() != null) {
                        frame = botonPrenda.getFrame();
                    }

                    // Sounds and order carry over only from menu buttons. Frame and actividad
                    // carry over from any button that has one, including an inherited value.
                    if(botonPrenda.getSonidoOK() != null && botonPrenda.isEsMenu()) {
                        sonidoOKMenu = botonPrenda.getSonidoOK();
                    }

                    if(botonPrenda.getSonidoKO() != null && botonPrenda.isEsMenu()) {
                        sonidoKOMenu = botonPrenda.getSonidoKO();
                    }

                    if(botonPrenda.isEsMenu()) {
                        ordenMenu = botonPrenda.getOrden();
                    }

                    if(botonPrenda.getActividad() != null) {
                        actividadMenu = botonPrenda.getActividad();
                    }


                    // Only the event right after the botonPrenda start tag is checked, first for a
                    // frames block and then for a nested opciones.
                    eventType = xpp.next();
                    elemName = xpp.getName();
                    if (FRAMES_A_BORRAR.equals(elemName) && eventType == XmlPullParser.START_TAG) {
                        // The block's names replace the inherited list for this button, for later
                        // siblings and for its nested list.
                        framesABorrar = getListaFramesABorrar(framesABorrar, xpp);
                        botonPrenda.setFramesABorrar(framesABorrar);
                        eventType = xpp.next();
                        elemName = xpp.getName();
                    }

                    // The recursive call consumes the nested list up to its closing opciones tag,
                    // so the next() below moves past that tag and this loop does not take it for
                    // its own end.
                    if (OPCIONES.equals(elemName) && eventType == XmlPullParser.START_TAG) {
                        botonPrenda.setListaBotonesPrenda(getListaBotones(xpp, frame, framesABorrar, sonidoOKMenu, sonidoKOMenu, ordenMenu, actividadMenu));
                    } else if(BOTON_PRENDA.equals(elemName)){
                    }

                    // The button is added after its children are read; siblings still keep
                    // document order.
                    botonesPrendas.add(botonPrenda);
                }

                eventType = xpp.next();
                elemName = xpp.getName();
            }
        } catch (XmlPullParserException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }

        return botonesPrendas;
    }

    /**
     * Collects the nombre attribute of each frame_a_borrar start tag until the end tag of the
     * frames block, into a new list that holds only this block's names; a missing nombre adds
     * null. Errors are printed and the names read so far are returned.
     */
    public static List<String> getListaFramesABorrar(List<String> frames, XmlResourceParser xpp) {
        List<String> framesABorrar = new ArrayList<String>();

        String nombre;
        try {
            int eventType = xpp.next();
            String elemName = xpp.getName();

            while (!FRAMES_A_BORRAR.equals(elemName) || eventType != XmlResourceParser.END_TAG) {
                if (FRAME_A_BORRAR.equals(elemName) && eventType == XmlPullParser.START_TAG) {
                    nombre = xpp.getAttributeValue(null, NOMBRE);
                    framesABorrar.add(nombre);
                }

                eventType = xpp.next();
                elemName = xpp.getName();
            }
        } catch (XmlPullParserException e){
            e.printStackTrace();
        } catch (IOException e){
            e.printStackTrace();
        }
        return framesABorrar;
    }

    /**
     * Writes an opciones element holding each button in list order. The caller owns the
     * serializer: an output must already be set, and starting and ending the document is left to
     * the caller. Errors are printed rather than thrown.
     */
    public static void opcionesMenuToXML(XmlSerializer serializer, List<BotonPrenda> botonesPrenda){

        try {
            serializer.startTag(null, "opciones");

            for (BotonPrenda botonPrenda : botonesPrenda){
                anadeOpciones(serializer, botonPrenda);
            }

            serializer.endTag(null, "opciones");

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one botonPrenda with only frame, nombre, imagen, esMenu and dePago as attributes, so
     * fields such as orden, sonidoOK or precio are not written. Children are written recursively
     * inside an opciones element only for a menu button with a non-empty list. An error is printed
     * and not rethrown, so the caller's loop goes on to the next sibling.
     */
    private static void anadeOpciones(XmlSerializer serializer, BotonPrenda botonPrenda){
        try {

            serializer.startTag(null, "botonPrenda");

            serializer.attribute(null, "frame", botonPrenda.getFrame());
            serializer.attribute(null, "nombre", botonPrenda.getNombre());
            serializer.attribute(null, "imagen", botonPrenda.getNombreImagen());
            serializer.attribute(null, "esMenu", botonPrenda.isEsMenu() ? "true" : "false");
            serializer.attribute(null, "dePago", botonPrenda.isDePago() ? "true" : "false");

            if (botonPrenda.isEsMenu() && botonPrenda.getListaBotonesPrenda() != null && botonPrenda.getListaBotonesPrenda().size() > 0){

                serializer.startTag(null, "opciones");

                for (BotonPrenda botonPrendaAux : botonPrenda.getListaBotonesPrenda()){
                    anadeOpciones(serializer, botonPrendaAux);
                }

                serializer.endTag(null, "opciones");
            }

            serializer.endTag(null, "botonPrenda");

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses an XML string and returns the handler's top-level list. A new factory, parser and
     * handler are made on each call, so calls share no state.
     */
    public static List<BotonPrenda> XMLToBotonPrenda(String xml) {
        SAXParserFactory fabrica = SAXParserFactory.newInstance();
        // The handler matches element names by their local name, which only a namespace-aware
        // parser reports.
        fabrica.setNamespaceAware(true);
        try {
            fabrica.setFeature("http://xml.org/sax/features/external-general-entities", false);
            fabrica.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (Exception e) {
            // the parser may not support these features; parse with its defaults
        }
        SAXParser parser = null;
        try {
            parser = fabrica.newSAXParser();
            OpcionesMenuHandler handler = new OpcionesMenuHandler();
            parser.parse(new InputSource(new StringReader(xml)), handler);
            return handler.getBotonPrenda();
        } catch (Exception e) {
            // Unlike the other methods here, any failure, including malformed XML, is rethrown
            // wrapped in a RuntimeException instead of being printed.
            throw new RuntimeException(e);
        }
    }
}
