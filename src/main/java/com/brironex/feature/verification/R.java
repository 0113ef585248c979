package com.brironex.feature.verification;

/**
 * R class pour la librairie feature:verification.
 * Cette classe est générée automatiquement pour les modules :feature.
 */
public final class R {
    private R() {}
}
