/*
 * Adapts a LookDetailsViewModel into a one-argument Int callback that passes each clothe id to its
 * onAddClotheClick.
 */
package com.midara.project.pincard.internal.presentation.compose

import com.midara.project.pincard.internal.presentation.viewmodel.LookDetailsViewModel

import kotlin.jvm.internal.FunctionReferenceImpl

// Bound reference to LookDetailsViewModel::onAddClotheClick.
private class LookDetailsAddClotheFunction(
    receiver: Any,
) : FunctionReferenceImpl(
    1,
    receiver,
    LookDetailsViewModel::class.java,
    "onAddClotheClick",
    "onAddClotheClick(I)V",
    0,
), Function1<Int, Any?> {
    /**
     * The receiver must be a LookDetailsViewModel, or the cast throws ClassCastException.
     */
    override fun invoke(clotheId: Int) {
        (receiver as LookDetailsViewModel).onAddClotheClick(clotheId)
    }
}
