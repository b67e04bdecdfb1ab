/*
 * Draws a fenced code block as a bordered column of monospaced rows, one row per source line, with
 * an optional header and an optional line-number gutter. Each row gets its own background, so a
 * highlighted line fills the full width. The function is public and is also the diagram renderer's
 * fallback for showing diagram source.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.hrm.markdown.renderer.LocalMarkdownTheme

/**
 * A framed monospaced code block under its title (or its language). No syntax-highlighting engine
 * is used: the code is plain text. Line numbers count from [startLine]; [highlightedLines] count
 * from 1 within the block and get a highlight background.
 */
@Composable
fun FencedCodeBlockRenderer(
    code: String,
    language: String,
    title: String,
    showLineNumbers: Boolean,
    startLine: Int,
    highlightedLines: Set<Int>,
    modifier: Modifier = Modifier,
) {
    val theme = LocalMarkdownTheme.current
    Column(modifier.border(theme.dividerThickness, theme.dividerColor).background(theme.codeBackgroundColor)) {
        // The title takes precedence over the language; when both are blank, no header row is
        // drawn.
        val header = title.ifBlank { language }
        if (header.isNotBlank()) {
            Text(header, Modifier.padding(horizontal = 12.dp, vertical = 6.dp), style = theme.codeStyle, fontWeight = FontWeight.Bold)
        }
        Column(Modifier.padding(vertical = 8.dp)) {
            // Trailing newlines are dropped first so a closing newline does not add an empty row:
            // "a\nb\n" gives two rows. Empty code still gives one empty row, because lines() of ""
            // returns one element.
            code.trimEnd('\n').lines().forEachIndexed { index, line ->
                val background = if (index + 1 in highlightedLines) theme.codeHighlightColor else Color.Transparent
                Row(Modifier.fillMaxWidth().background(background).padding(horizontal = 12.dp)) {
                    if (showLineNumbers) {
                        // The gutter is at least 32 dp wide and right-aligned, so numbers of
                        // different lengths line up.
                        Text(
                            text = "${startLine + index}",
                            modifier = Modifier.widthIn(min = 32.dp).padding(end = 12.dp),
                            style = theme.codeStyle.copy(color = theme.lineNumberColor, textAlign = TextAlign.End),
                        )
                    }
                    Text(line, style = theme.codeStyle)
                }
            }
        }
    }
}
