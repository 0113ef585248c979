package com.brironex.core.datastore;

/**
 * R class pour la librairie core:datastore.
 * Cette classe est générée automatiquement pour les modules :core.
 */
public final class R {
    private R() {}
}
