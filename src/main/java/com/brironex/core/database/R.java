package com.brironex.core.database;

/**
 * R class pour la librairie core:database.
 * Cette classe est générée automatiquement pour les modules :core.
 */
public final class R {
    private R() {}
}
