package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * Quoted blocks, compiled like any other block list.
 */
internal data class BlockQuoteBlockModel(
    override val identity: RenderIdentity,
    val children: List<InternalRenderBlockModel>,
) : InternalRenderBlockModel
