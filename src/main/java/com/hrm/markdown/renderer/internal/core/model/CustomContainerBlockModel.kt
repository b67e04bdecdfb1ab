/*
 * Render block for a typed, titled container that carries CSS classes, an optional CSS id and
 * nested child blocks.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class CustomContainerBlockModel(
    override val identity: RenderIdentity,
    val type: String,
    val title: String,
    val cssClasses: List<String>,
    val cssId: String?,
    val children: List<InternalRenderBlockModel>,
) : InternalRenderBlockModel
