package com.brironex.feature.dashboard;

/**
 * R class pour la librairie feature:dashboard.
 * Cette classe est générée automatiquement pour les modules :feature.
 */
public final class R {
    private R() {}
}
