/*
 * SAX handler that builds a tree of BotonPrenda from nested "opciones" and "botonPrenda" elements
 * whose fields are the text of child elements such as nombre and esMenu. startDocument must run
 * first, because it creates the text buffer, the list stack and the result list. Text is gathered
 * in builder and assigned when a field's end tag arrives. Each "opciones" start pushes the list
 * that following buttons join, and its end pops that list.
 */
package com.solvinex.dressyourdoll.vista.xml;

import android.annotation.SuppressLint;

import com.solvinex.dressyourdoll.components.BotonPrenda;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OpcionesMenuHandler extends DefaultHandler {

    private List<BotonPrenda> botonesPrendas;
    private BotonPrenda botonPrenda;
    private StringBuilder builder;
    // The list that each open "opciones" fills, the innermost first.
    private Deque<List<BotonPrenda>> listas;

    /**
     * Returns the top-level list; it is null until startDocument has run.
     */
    public List<BotonPrenda> getBotonPrenda() {
        return botonesPrendas;
    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {
        super.characters(ch, start, length);
        // A parser may deliver one element's text in several calls, so the pieces are appended and
        // read only at the end tag.
        builder.append(ch, start, length);
    }

    @SuppressLint("ParserError")
    @Override
    public void endElement(String uri, String localName, String name) throws SAXException {
        super.endElement(uri, localName, name);
        // Field text is applied only once some botonPrenda has started, and always to the most
        // recently started one.
        if(this.botonPrenda != null){
            if(localName.equalsIgnoreCase("nombre")){
                botonPrenda.setNombre(builder.toString());
            } else if (localName.equalsIgnoreCase("imagen")){
                botonPrenda.setNombreImagen(builder.toString());
            } else if (localName.equalsIgnoreCase("dePago")) {
                // Only the exact text "true" gives true; "True" or " true" give false.
                this.botonPrenda.setDePago(builder.toString().equals("true"));
            } else if (localName.equalsIgnoreCase("esMenu")) {
                this.botonPrenda.setEsMenu(builder.toString().equals("true"));
            }
            builder.setLength(0);
        }
        if (localName.equalsIgnoreCase("opciones")) {
            listas.pop();
        }
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
        botonesPrendas = new ArrayList<>();
        builder = new StringBuilder();
        listas = new ArrayDeque<>();
        listas.push(botonesPrendas);
    }

    @Override
    public void startElement(String uri, String localName, String name,
                             Attributes attributes) throws SAXException {
        super.startElement(uri, localName, name, attributes);
        // Whitespace between elements is not part of the next field's text.
        builder.setLength(0);
        if (localName.equalsIgnoreCase("opciones")) {
            // Inside a button, the nested list becomes that button's children. At top level a
            // fresh list replaces the result, and the list from startDocument stays below it on
            // the stack. Example: opciones > botonPrenda A > opciones > botonPrenda B puts B in
            // A's list and A in the result.
            if(botonPrenda != null) {
                botonPrenda.setListaBotonesPrenda(new ArrayList<BotonPrenda>());
            } else {
                this.botonesPrendas = new ArrayList<>();
            }
            listas.push(botonPrenda != null ? botonPrenda.getListaBotonesPrenda() : botonesPrendas);
        }

        if (localName.equalsIgnoreCase("botonPrenda")){
            this.botonPrenda = new BotonPrenda();
            // The new button joins the list of the innermost open "opciones".
            listas.peek().add(this.botonPrenda);
        }
    }
}
