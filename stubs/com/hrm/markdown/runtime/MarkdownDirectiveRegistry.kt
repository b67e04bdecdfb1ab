// Stand-in for the runtime module's directive registry, which is not part of this repository: a map
// from a block directive's tag name to the composable that draws it.
package com.hrm.markdown.runtime

import androidx.compose.runtime.Composable

/** What a block directive's renderer is handed: its tag, its arguments and, if it has any, its body. */
interface DirectiveBlockRenderScope {
    val tagName: String
    val args: Map<String, String>
    val children: (@Composable () -> Unit)?
}

class MarkdownDirectiveRegistry(
    private val blockDirectiveRenderers: Map<String, @Composable (DirectiveBlockRenderScope) -> Unit> = emptyMap(),
) {
    fun findBlockDirectiveRenderer(tagName: String): (@Composable (DirectiveBlockRenderScope) -> Unit)? =
        blockDirectiveRenderers[tagName]

    companion object {
        val empty = MarkdownDirectiveRegistry()
    }
}
