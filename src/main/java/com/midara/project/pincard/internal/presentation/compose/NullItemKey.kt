/*
 * A key function that ignores its argument and always returns null.
 */
package com.midara.project.pincard.internal.presentation.compose

internal object NullItemKey : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
