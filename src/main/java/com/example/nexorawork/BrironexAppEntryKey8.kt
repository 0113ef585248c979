@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the library keeps defaultContentKey internal

package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Any non-null route is accepted; defaultContentKey decides the returned key.
 */
val BrironexAppEntryKey8 = { it: Any ->
    defaultContentKey(it)
}
