@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the library keeps defaultContentKey internal

package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Non-null route in, library default content key out, no extra mapping.
 */
val BrironexAppEntryKey17 = { it: Any ->
    defaultContentKey(it)
}
