/*
 * Span tag: a kind string plus a string payload map, empty by default.
 */
package com.hrm.markdown.renderer.internal.core.model

internal data class SpanMark(
    val kind: String,
    val payload: Map<String, String> = emptyMap(),
)
