/*
 * Carries the theme state a compile sees, which holds only dark mode, off by default.
 */
package com.hrm.markdown.renderer.internal.core.compile

internal data class RenderThemeSnapshot(
    val darkMode: Boolean = false,
)
