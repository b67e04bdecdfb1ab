/*
 * Paragraph block whose entire content is one InlineModel, keyed by its RenderIdentity.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class ParagraphBlockModel(
    override val identity: RenderIdentity,
    val inline: InlineModel,
) : InternalRenderBlockModel
