package com.brironex.feature.attendance;

/**
 * R class for the feature:attendance library.
 * Generated automatically for the :feature modules.
 */
public final class R {
    private R() {}
}
