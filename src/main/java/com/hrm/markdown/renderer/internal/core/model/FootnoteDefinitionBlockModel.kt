package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * A footnote's body; label links references to it, index is the number it shows.
 */
internal data class FootnoteDefinitionBlockModel(
    override val identity: RenderIdentity,
    val label: String,
    val index: Int,
    val children: List<InternalRenderBlockModel>,
) : InternalRenderBlockModel
