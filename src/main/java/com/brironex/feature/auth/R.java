package com.brironex.feature.auth;

/**
 * R class pour la librairie feature:auth.
 * Cette classe est générée automatiquement pour les modules :feature.
 */
public final class R {
    private R() {}
}
