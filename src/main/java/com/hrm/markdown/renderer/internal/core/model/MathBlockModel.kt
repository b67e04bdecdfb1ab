/*
 * Block math model holding LaTeX text and a BlockWidgetModel; data-class equality compares both
 * plus identity.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class MathBlockModel(
    override val identity: RenderIdentity,
    val latex: String,
    val widget: BlockWidgetModel,
) : InternalRenderBlockModel
