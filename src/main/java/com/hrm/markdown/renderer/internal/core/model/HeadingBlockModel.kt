package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * number is set only when heading numbering is on; id is the heading's anchor, if any.
 */
internal data class HeadingBlockModel(
    override val identity: RenderIdentity,
    val level: Int,
    val inline: InlineModel,
    val number: String?,
    val id: String?,
) : InternalRenderBlockModel
