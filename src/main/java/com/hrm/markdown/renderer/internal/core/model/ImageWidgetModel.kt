package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * An image in a line of text; alt is the image description's plain text.
 */
internal data class ImageWidgetModel(
    override val identity: RenderIdentity,
    val url: String,
    val alt: String,
    val title: String?,
    val imageWidth: Int?,
    val imageHeight: Int?,
) : InlineWidgetModel
