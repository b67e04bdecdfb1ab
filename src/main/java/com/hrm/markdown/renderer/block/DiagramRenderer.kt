/*
 * Renders a diagram block as a placeholder, an empty host, a diagram drawing or a plain code
 * block. Each host is keyed by its stable id in a DiagramHostRegistry, which is shared across the
 * document when MarkdownDocument provides one. The registry picks the route from three inputs:
 * whether the code reads as a diagram, whether there is any code, and whether the document is
 * streaming. It also supplies a minimum height. Sizes measured while the diagram is shown are
 * reported back to the same registry.
 */
package com.hrm.markdown.renderer.block

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.hrm.markdown.renderer.DiagramHostRegistry
import com.hrm.markdown.renderer.DiagramHostRoute
import com.hrm.markdown.renderer.LocalCodeBlockDiagConfig
import com.hrm.markdown.renderer.LocalDiagramHostRegistry
import com.hrm.markdown.renderer.LocalMarkdownStreaming
import com.hrm.markdown.renderer.LocalMarkdownTheme
import com.hrm.markdown.renderer.internal.core.model.DiagramBlockWidgetModel

/**
 * Used for every host when useFixedHeight is set, in place of the registry's minimum height.
 */
private val FixedDiagramHeight = 240.dp

/**
 * A diagram host, routed by the document's [DiagramHostRegistry]: an empty host while streaming
 * has not decided, the diagram, or its source as a code block. With
 * [com.hrm.markdown.renderer.CodeBlockDiagConfig.usePlaceholder] it first shows a placeholder.
 */
@Composable
internal fun RenderDiagramBlockWidgetModel(model: DiagramBlockWidgetModel, modifier: Modifier = Modifier) {
    val config = LocalCodeBlockDiagConfig.current
    // Keyed on the host's stable id, so the expanded flag survives recomposition but starts
    // collapsed again for a block with a different id.
    var expanded by remember(model.identity.stableId) { mutableStateOf(false) }
    // The early return means no route or height is requested from the registry until the user taps
    // Expand.
    if (config.usePlaceholder && !expanded) {
        val theme = LocalMarkdownTheme.current
        Row(modifier.border(theme.dividerThickness, theme.dividerColor).padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("${model.diagramType} diagram ", style = theme.bodyStyle)
            Text("Expand", Modifier.clickable { expanded = true }, style = theme.bodyStyle, color = theme.linkColor)
        }
        return
    }
    // Outside MarkdownDocument there is no shared registry: the host keeps its own.
    val ownRegistry = remember { DiagramHostRegistry() }
    val registry = LocalDiagramHostRegistry.current ?: ownRegistry
    val isStreaming = LocalMarkdownStreaming.current
    val hostKey = model.identity.stableId
    val route = registry.route(
        hostKey = hostKey,
        detectedDiagram = detectDiagram(model.diagramType, model.code),
        hasCode = model.code.isNotBlank(),
        isStreaming = isStreaming,
    )
    // The registry answers in pixels; the current density turns that into a dp minimum.
    val minHeight = with(LocalDensity.current) { registry.minHeightPx(hostKey, isStreaming).toDp() }
    // A fixed height takes precedence over the registry minimum; otherwise the host may grow but
    // not shrink below that minimum.
    val host = if (config.useFixedHeight) modifier.height(FixedDiagramHeight) else modifier.heightIn(min = minHeight)
    when (route) {
        // An empty box at the host's size holds the space while the route is undecided.
        DiagramHostRoute.Pending -> Box(host)
        // Every size change is reported in pixels under the same key used for the route.
        DiagramHostRoute.Diagram -> Box(host.onSizeChanged { registry.observeHeight(hostKey, it.height.toFloat()) }) {
            DiagramStandIn(model.diagramType, model.code)
        }
        // The diagram type serves as the code block's header, with no title, no line numbers and
        // no highlighted lines.
        DiagramHostRoute.Fallback -> FencedCodeBlockRenderer(
            code = model.code,
            language = model.diagramType,
            title = "",
            showLineNumbers = false,
            startLine = 1,
            highlightedLines = emptySet(),
            modifier = host,
        )
    }
}
