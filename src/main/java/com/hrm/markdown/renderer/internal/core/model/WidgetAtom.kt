/*
 * Inline atom that wraps an inline widget model together with its render identity.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class WidgetAtom(
    override val identity: RenderIdentity,
    val widget: InlineWidgetModel,
) : InlineAtom
