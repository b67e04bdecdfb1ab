package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * Fenced code; highlightedLines count from 1 within the block, whatever startLine is.
 */
internal data class CodeBlockModel(
    override val identity: RenderIdentity,
    val code: String,
    val language: String,
    val title: String,
    val showLineNumbers: Boolean,
    val startLine: Int,
    val highlightedLines: Set<Int>,
    val widget: BlockWidgetModel,
) : InternalRenderBlockModel
