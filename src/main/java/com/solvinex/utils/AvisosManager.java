package com.solvinex.utils;

/**
 * Gestion de los avisos de la APP
 *
 */
public interface AvisosManager {
}
