/*
 * Pairs a stable id with three Long revision values for content, layout and paint.
 */
package com.hrm.markdown.renderer.internal.core.identity

internal data class RenderIdentity(
    val stableId: Long,
    val contentRevision: Long,
    val layoutRevision: Long,
    val paintRevision: Long,
)
