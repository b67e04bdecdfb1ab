/*
 * Block widget carrying only LaTeX text and identity; data-class equality compares just these two.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class MathBlockWidgetModel(
    override val identity: RenderIdentity,
    val latex: String,
) : BlockWidgetModel
