package com.brironex.core.designsystem;

/**
 * R class pour la librairie core:designsystem.
 * Cette classe est générée automatiquement pour les modules :core.
 */
public final class R {
    private R() {}
}
