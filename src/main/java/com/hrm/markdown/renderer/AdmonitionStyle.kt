package com.hrm.markdown.renderer

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Immutable holder for admonition block presentation data.
 */
@Immutable
data class AdmonitionStyle internal constructor(
    val borderColor: Color,
    val backgroundColor: Color,
    val iconText: String,
    val titleColor: Color
)
