package com.brironex.feature.messaging;

/**
 * R class for the feature:messaging library.
 * Generated automatically for the :feature modules.
 */
public final class R {
    private R() {}
}
