package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * Block directive; drawn by the renderer registered for its tag, else by the fallback.
 */
internal data class DirectiveBlockModel(
    override val identity: RenderIdentity,
    val tagName: String,
    val args: Map<String, String>,
    val children: List<InternalRenderBlockModel>,
) : InternalRenderBlockModel
