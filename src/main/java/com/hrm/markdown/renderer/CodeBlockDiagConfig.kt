package com.hrm.markdown.renderer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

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

/**
 * Static local, so changing the provided config recomposes the whole providing subtree; the
 * fallback is all defaults, meaning every flag is off.
 */
val LocalCodeBlockDiagConfig: ProvidableCompositionLocal<CodeBlockDiagConfig> =
    staticCompositionLocalOf { CodeBlockDiagConfig() }

@Composable
fun ProvideCodeBlockDiagConfig(config: CodeBlockDiagConfig, content: @Composable () -> Unit) {
    // Scopes the config to content only.
    CompositionLocalProvider(LocalCodeBlockDiagConfig provides config, content = content)
}
