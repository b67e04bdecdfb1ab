package com.hrm.markdown.renderer

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.runtime.Stable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One per document: where each footnote definition is, and the scroll position a jump left from,
 * so the definition's back-link can return there.
 */
@Stable
internal class FootnoteNavigationState(
    private val scrollState: ScrollState,
    private val scope: CoroutineScope,
) {
    /**
     * Keyed by footnote label. A later registration under the same label replaces the earlier one.
     */
    private val definitions = mutableMapOf<String, BringIntoViewRequester>()
    private var returnPosition: FootnoteReturnPosition? = null

    fun registerDefinition(label: String, requester: BringIntoViewRequester) {
        definitions[label] = requester
    }

    /** Drops the label only if it still points at this requester. */
    fun unregisterDefinition(label: String, requester: BringIntoViewRequester) {
        // The identity check means a definition leaving composition cannot remove a newer
        // registration under the same label.
        if (definitions[label] === requester) definitions.remove(label)
    }

    /** A label with no definition does nothing. */
    fun jumpToDefinition(label: String) {
        val requester = definitions[label] ?: return
        // The position is taken before the scroll starts. Each jump overwrites the previous one,
        // so only the latest jump can be returned to.
        returnPosition = FootnoteReturnPosition.Scroll(scrollState.value)
        scope.launch { requester.bringIntoView() }
    }

    fun returnToReference() {
        val position = returnPosition as? FootnoteReturnPosition.Scroll ?: return
        // Cleared before scrolling back, so a second back-link click does nothing until the next
        // jump.
        returnPosition = null
        scope.launch { scrollState.scrollTo(position.value) }
    }
}
