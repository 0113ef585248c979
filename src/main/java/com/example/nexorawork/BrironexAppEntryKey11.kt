@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the library keeps defaultContentKey internal

package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Same mapping as the other entry keys: route to defaultContentKey.
 */
val BrironexAppEntryKey11 = { it: Any ->
    defaultContentKey(it)
}
