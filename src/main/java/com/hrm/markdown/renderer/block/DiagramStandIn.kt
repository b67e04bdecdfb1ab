// Stand-in for a diagram engine, which is not to be had here: it recognises a diagram of its type by
// the first line of its code, and draws the type and the source in a frame instead of a picture.
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.hrm.markdown.renderer.LocalMarkdownTheme

/**
 * Keys are lower case to match the lowercased type. Words match as prefixes, so "stateDiagram"
 * also accepts "stateDiagram-v2".
 */
private val diagramFirstWords = mapOf(
    "mermaid" to listOf(
        "graph", "flowchart", "sequenceDiagram", "classDiagram", "stateDiagram", "erDiagram", "gantt", "pie", "journey",
        "mindmap", "timeline",
    ),
    "plantuml" to listOf("@startuml", "@startmindmap"),
)

/** Whether the code reads as a diagram of its type; a type with no known first words takes any first line. */
internal fun detectDiagram(diagramType: String, code: String): Boolean {
    // Code with no non-blank line is never a diagram, even for a type with no known first words.
    val firstLine = code.lineSequence().firstOrNull { it.isNotBlank() }?.trim() ?: return false
    // A type missing from the table accepts any non-blank first line.
    val words = diagramFirstWords[diagramType.lowercase()] ?: return true
    return words.any { firstLine.startsWith(it) }
}

@Composable
internal fun DiagramStandIn(diagramType: String, code: String, modifier: Modifier = Modifier) {
    val theme = LocalMarkdownTheme.current
    Column(modifier.border(theme.dividerThickness, theme.linkColor).padding(12.dp)) {
        Text("$diagramType diagram", style = theme.bodyStyle, color = theme.linkColor, fontWeight = FontWeight.Bold)
        // Trailing whitespace is trimmed so the frame does not end with an empty line.
        Text(code.trimEnd(), style = theme.codeStyle)
    }
}
