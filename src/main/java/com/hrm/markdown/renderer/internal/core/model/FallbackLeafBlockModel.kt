package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * A block of unknown type whose content is text only.
 */
internal data class FallbackLeafBlockModel(
    override val identity: RenderIdentity,
    val inline: InlineModel,
) : InternalRenderBlockModel
