package com.brironex.feature.dashboard;

/**
 * R class for the feature:dashboard library.
 * Generated automatically for the :feature modules.
 */
public final class R {
    private R() {}
}
