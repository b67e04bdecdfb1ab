package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * Callout block; type picks its style, a blank title falls back to the type.
 */
internal data class AdmonitionBlockModel(
    override val identity: RenderIdentity,
    val type: String,
    val title: String,
    val children: List<InternalRenderBlockModel>,
) : InternalRenderBlockModel
