/*
 * Defines the visual settings that block renderers read, and the composition local that supplies
 * them. Renderers read LocalMarkdownTheme.current, which falls back to a default-constructed theme
 * when no provider is above them; to restyle, provide a copy with the changed fields. Because the
 * local is static, providing a new theme recomposes everything below the provider, not only the
 * readers.
 */
package com.hrm.markdown.renderer

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Colours, text styles and spacing of the rendered document; the defaults are a light theme.
 * headingStyles holds levels 1 to 6 in order.
 */
@Immutable
data class MarkdownTheme(
    val bodyStyle: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp, color = Color(0xFF1F2328)),
    val headingStyles: List<TextStyle> = listOf(30, 25, 21, 18, 16, 15).map {
        /**
         * Index 0 is level 1, so a level-n heading uses headingStyles[n - 1], and the default
         * sizes run from 30 sp at level 1 down to 15 sp at level 6.
         */
        TextStyle(fontSize = it.sp, fontWeight = FontWeight.Bold, color = Color(0xFF1F2328))
    },
    val codeStyle: TextStyle = TextStyle(fontFamily = FontFamily.Monospace, fontSize = 14.sp, color = Color(0xFF1F2328)),
    val codeBackgroundColor: Color = Color(0xFFF6F8FA),
    val codeHighlightColor: Color = Color(0xFFFFF1B8),
    val lineNumberColor: Color = Color(0xFF8C959F),
    val linkColor: Color = Color(0xFF0969DA),
    val blockQuoteBorderColor: Color = Color(0xFFD0D7DE),
    val blockQuoteBorderWidth: Dp = 4.dp,
    val blockQuotePadding: Dp = 12.dp,
    val blockQuoteTextColor: Color = Color(0xFF59636E),
    val dividerColor: Color = Color(0xFFD0D7DE),
    val dividerThickness: Dp = 1.dp,
    val tableHeaderBackgroundColor: Color = Color(0xFFEFF2F5),
    val spoilerColor: Color = Color(0xFF3D444D),
    val blockSpacing: Dp = 12.dp,
)

val LocalMarkdownTheme: ProvidableCompositionLocal<MarkdownTheme> = staticCompositionLocalOf { MarkdownTheme() }
