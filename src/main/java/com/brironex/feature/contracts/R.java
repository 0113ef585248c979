package com.brironex.feature.contracts;

/**
 * R class for the feature:contracts library.
 * Generated automatically for the :feature modules.
 */
public final class R {
    private R() {}
}
