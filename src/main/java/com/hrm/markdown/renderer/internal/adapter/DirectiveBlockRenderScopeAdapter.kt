package com.hrm.markdown.renderer.internal.adapter

import androidx.compose.runtime.Composable
import com.hrm.markdown.runtime.DirectiveBlockRenderScope

/**
 * Because this is a data class, two scopes are equal when tag, args and the same children lambda
 * instance match.
 */
private data class DefaultDirectiveBlockRenderScope(
    override val tagName: String,
    override val args: Map<String, String>,
    override val children: (@Composable () -> Unit)?,
) : DirectiveBlockRenderScope

/** What a registered directive renderer is handed; children is null when the directive has no body. */
internal fun createDirectiveBlockRenderScope(
    tagName: String,
    args: Map<String, String>,
    children: (@Composable () -> Unit)?,
): DirectiveBlockRenderScope = DefaultDirectiveBlockRenderScope(tagName, args, children)
