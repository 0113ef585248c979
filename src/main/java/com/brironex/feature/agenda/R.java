package com.brironex.feature.agenda;

/**
 * R class pour la librairie feature:agenda.
 * Cette classe est générée automatiquement pour les modules :feature.
 */
public final class R {
    private R() {}
}
