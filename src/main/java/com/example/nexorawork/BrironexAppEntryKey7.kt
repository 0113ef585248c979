@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the library keeps defaultContentKey internal

package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Passes the route unchanged to defaultContentKey and returns its result.
 */
val BrironexAppEntryKey7 = { it: Any ->
    defaultContentKey(it)
}
