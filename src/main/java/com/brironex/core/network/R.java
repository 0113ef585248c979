package com.brironex.core.network;

/**
 * R class pour la librairie core:network.
 * Cette classe est générée automatiquement pour les modules :core.
 */
public final class R {
    private R() {}
}
