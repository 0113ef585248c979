package com.brironex.feature.earnings;

/**
 * R class for the feature:earnings library.
 * Generated automatically for the :feature modules.
 */
public final class R {
    private R() {}
}
