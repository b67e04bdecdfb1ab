package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * A block of unknown type that holds blocks.
 */
internal data class FallbackContainerBlockModel(
    override val identity: RenderIdentity,
    val children: List<InternalRenderBlockModel>,
) : InternalRenderBlockModel
