package com.brironex.feature.attendance;

/**
 * R class pour la librairie feature:attendance.
 * Cette classe est générée automatiquement pour les modules :feature.
 */
public final class R {
    private R() {}
}
