package com.brironex.feature.messaging;

/**
 * R class pour la librairie feature:messaging.
 * Cette classe est générée automatiquement pour les modules :feature.
 */
public final class R {
    private R() {}
}
