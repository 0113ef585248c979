package com.brironex.core.network;

/**
 * R class for the core:network library.
 * Generated automatically for the :core modules.
 */
public final class R {
    private R() {}
}
