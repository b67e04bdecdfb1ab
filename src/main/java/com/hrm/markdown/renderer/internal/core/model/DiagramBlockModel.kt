/*
 * Render block for a diagram, carrying its type name, source code and an associated block widget
 * model.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class DiagramBlockModel(
    override val identity: RenderIdentity,
    val diagramType: String,
    val code: String,
    val widget: BlockWidgetModel,
) : InternalRenderBlockModel
