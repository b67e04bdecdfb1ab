/*
 * Unregisters a footnote definition's label and bring-into-view requester from the navigation
 * state when its effect leaves composition.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.DisposableEffectResult
import com.hrm.markdown.renderer.FootnoteNavigationState
import com.hrm.markdown.renderer.internal.core.model.FootnoteDefinitionBlockModel

internal class FootnoteDefinitionDisposable(
    private val footnoteNavigationState: FootnoteNavigationState?,
    private val model: FootnoteDefinitionBlockModel,
    private val bringIntoViewRequester: BringIntoViewRequester,
) : DisposableEffectResult {
    override fun dispose() {
        // With a null navigation state, disposal does nothing.
        footnoteNavigationState?.unregisterDefinition(model.label, bringIntoViewRequester)
    }
}
