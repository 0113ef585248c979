package com.brironex.core.datastore;

/**
 * R class for the core:datastore library.
 * Generated automatically for the :core modules.
 */
public final class R {
    private R() {}
}
