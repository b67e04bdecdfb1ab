/*
 * Block model for a thematic break, carrying nothing beyond its render identity.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class ThematicBreakBlockModel(
    override val identity: RenderIdentity,
) : InternalRenderBlockModel
