package com.brironex.feature.verification;

/**
 * R class for the feature:verification library.
 * Generated automatically for the :feature modules.
 */
public final class R {
    private R() {}
}
