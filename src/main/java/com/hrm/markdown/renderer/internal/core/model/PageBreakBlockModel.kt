/*
 * Marker block with no content; two instances are equal exactly when their identities match.
 */
package com.hrm.markdown.renderer.internal.core.model

import com.hrm.markdown.renderer.internal.core.identity.RenderIdentity

internal data class PageBreakBlockModel(
    override val identity: RenderIdentity,
) : InternalRenderBlockModel
