package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * Diagram source with its type; the host is keyed by identity.stableId.
 */
internal data class DiagramBlockWidgetModel(
    override val identity: RenderIdentity,
    val diagramType: String,
    val code: String,
) : BlockWidgetModel
