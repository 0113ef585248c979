package com.brironex.core.database;

/**
 * R class for the core:database library.
 * Generated automatically for the :core modules.
 */
public final class R {
    private R() {}
}
