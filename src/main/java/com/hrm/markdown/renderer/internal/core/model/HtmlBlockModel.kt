package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * Raw HTML source, drawn as text.
 */
internal data class HtmlBlockModel(
    override val identity: RenderIdentity,
    val html: String,
) : InternalRenderBlockModel
