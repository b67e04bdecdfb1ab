package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * Sealed, so an inline model holds only text runs and widgets.
 */
internal sealed interface InlineAtom {
    /**
     * Every atom, text or widget, carries the identity of the node it came from.
     */
    val identity: RenderIdentity
}
