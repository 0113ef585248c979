package com.brironex.feature.auth;

/**
 * R class for the feature:auth library.
 * Generated automatically for the :feature modules.
 */
public final class R {
    private R() {}
}
