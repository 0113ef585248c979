package com.brironex.core.designsystem;

/**
 * R class for the core:designsystem library.
 * Generated automatically for the :core modules.
 */
public final class R {
    private R() {}
}
