/*
 * Inline widget pairing a base string with its ruby annotation string, plus identity.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class RubyTextWidgetModel(
    override val identity: RenderIdentity,
    val base: String,
    val annotation: String,
) : InlineWidgetModel
