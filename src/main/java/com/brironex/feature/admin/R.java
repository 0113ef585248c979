package com.brironex.feature.admin;

/**
 * R class for the feature:admin library.
 * Generated automatically for the :feature modules.
 */
public final class R {
    private R() {}
}
