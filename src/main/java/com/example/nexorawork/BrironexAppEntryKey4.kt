@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the library keeps defaultContentKey internal

package com.example.nexorawork

import androidx.navigation3.runtime.defaultContentKey

/**
 * Takes any non-null route; the returned key comes from defaultContentKey.
 */
val BrironexAppEntryKey4 = { it: Any ->
    defaultContentKey(it)
}
