/*
 * Carries the config flags a compile sees, with heading numbering and streaming both off by
 * default.
 */
package com.hrm.markdown.renderer.internal.core.compile

internal data class RenderConfigSnapshot(
    val enableHeadingNumbering: Boolean = false,
    val streaming: Boolean = false,
)
