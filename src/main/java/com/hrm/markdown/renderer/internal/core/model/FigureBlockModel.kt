package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * Image with caption.
 */
internal data class FigureBlockModel(
    override val identity: RenderIdentity,
    val imageUrl: String,
    val caption: String,
    val imageWidth: Int?,
    val imageHeight: Int?,
    val attributes: Map<String, String>,
) : InternalRenderBlockModel
