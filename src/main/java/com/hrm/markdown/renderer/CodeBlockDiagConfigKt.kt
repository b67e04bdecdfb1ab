@file:JvmName("CodeBlockDiagConfigKt")

package com.hrm.markdown.renderer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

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
