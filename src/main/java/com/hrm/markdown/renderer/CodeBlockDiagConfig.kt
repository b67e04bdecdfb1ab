package com.hrm.markdown.renderer

import androidx.compose.runtime.Immutable

/**
 * Configuration for code block and diagram rendering behavior.
 *
 * @property usePlaceholder Whether diagram code blocks are shown as a placeholder until expanded.
 *   Defaults to false.
 * @property disableSelectionLayer Whether the shared selection layer around the rendered output
 *   is disabled. Defaults to false.
 * @property useFixedHeight Whether diagram code blocks use a fixed height instead of a resizable
 *   one. Defaults to false.
 */
@Immutable
data class CodeBlockDiagConfig(
    val usePlaceholder: Boolean = false,
    val disableSelectionLayer: Boolean = false,
    val useFixedHeight: Boolean = false
)
