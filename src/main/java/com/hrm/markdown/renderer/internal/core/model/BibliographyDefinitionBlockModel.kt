package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * Bibliography entries, citation key to entry text, in source order.
 */
internal data class BibliographyDefinitionBlockModel(
    override val identity: RenderIdentity,
    val entries: Map<String, String>,
) : InternalRenderBlockModel
