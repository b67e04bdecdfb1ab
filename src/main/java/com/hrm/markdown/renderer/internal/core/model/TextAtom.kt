/*
 * Inline atom holding one run of text and the span marks on it, which default to empty.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class TextAtom(
    override val identity: RenderIdentity,
    val text: String,
    val marks: List<SpanMark> = emptyList(),
) : InlineAtom
