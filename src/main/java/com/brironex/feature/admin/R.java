package com.brironex.feature.admin;

/**
 * R class pour la librairie feature:admin.
 * Cette classe est générée automatiquement pour les modules :feature.
 */
public final class R {
    private R() {}
}
