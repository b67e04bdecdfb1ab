package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

/**
 * Sealed, so the painter's when over compiled blocks is exhaustive.
 */
internal sealed interface InternalRenderBlockModel {
    /**
     * layoutBlock gives the layout model built for this block this same identity.
     */
    val identity: RenderIdentity
}
