package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * Image with caption; built under renderIdentity, read as identity like every block.
 */
internal data class FigureBlockModel(
    val renderIdentity: RenderIdentity,
    val imageUrl: String,
    val caption: String,
    val imageWidth: Int?,
    val imageHeight: Int?,
    val attributes: Map<String, String>,
) : InternalRenderBlockModel {
    override val identity: RenderIdentity get() = renderIdentity
}
