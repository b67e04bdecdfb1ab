package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * The code a fenced block shows, with its language and title.
 */
internal data class CodeBlockWidgetModel(
    override val identity: RenderIdentity,
    val code: String,
    val language: String,
    val title: String,
) : BlockWidgetModel
