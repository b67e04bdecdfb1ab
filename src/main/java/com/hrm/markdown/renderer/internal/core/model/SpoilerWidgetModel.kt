/*
 * Inline widget model carrying nested inline content, a plain alternate-text string and its render
 * identity.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class SpoilerWidgetModel(
    override val identity: RenderIdentity,
    val content: InlineModel,
    val alternateText: String,
) : InlineWidgetModel
