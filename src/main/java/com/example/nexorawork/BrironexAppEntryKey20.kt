@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the library keeps defaultContentKey internal

package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Returns defaultContentKey of the route without transforming the route first.
 */
val BrironexAppEntryKey20 = { it: Any ->
    defaultContentKey(it)
}
