package com.brironex.feature.earnings;

/**
 * R class pour la librairie feature:earnings.
 * Cette classe est générée automatiquement pour les modules :feature.
 */
public final class R {
    private R() {}
}
