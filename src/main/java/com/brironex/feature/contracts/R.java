package com.brironex.feature.contracts;

/**
 * R class pour la librairie feature:contracts.
 * Cette classe est générée automatiquement pour les modules :feature.
 */
public final class R {
    private R() {}
}
