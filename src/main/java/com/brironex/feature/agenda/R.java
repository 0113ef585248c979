package com.brironex.feature.agenda;

/**
 * R class for the feature:agenda library.
 * Generated automatically for the :feature modules.
 */
public final class R {
    private R() {}
}
