package com.hrm.markdown.renderer

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap

/**
 * A registry that tracks layout heights and streaming route decisions for diagram
 * host components.
 *
 * The registry records the maximum observed height of each host and, while
 * streaming, exposes that value to the layout so the host never shrinks below it.
 * It also remembers the first diagram route so a streaming host cannot bounce
 * between fallback and diagram rendering. [reset] clears the remembered routes;
 * observed heights are kept.
 */
@Stable
internal class DiagramHostRegistry {
    /**
     * Heights only ever grow per host and survive reset, so a host re-entering streaming keeps its
     * largest earlier size.
     */
    private val minHeightsPx: SnapshotStateMap<Long, Float> = mutableStateMapOf()
    private val routeStates: SnapshotStateMap<Long, DiagramHostRoute> = mutableStateMapOf()

    fun cachedHeightPx(hostKey: Long): Float? {
        return minHeightsPx[hostKey]
    }

    /**
     * Outside streaming no floor applies, letting the host shrink to its real height.
     */
    fun minHeightPx(hostKey: Long, isStreaming: Boolean): Float {
        if (!isStreaming) return 0f
        return minHeightsPx[hostKey] ?: 0f
    }

    fun observeHeight(hostKey: Long, heightPx: Float) {
        val known = minHeightsPx[hostKey] ?: 0f
        if (heightPx > known) {
            minHeightsPx[hostKey] = heightPx
        }
    }

    fun route(
        hostKey: Long,
        detectedDiagram: Boolean,
        hasCode: Boolean,
        isStreaming: Boolean
    ): DiagramHostRoute {
        // No code yet: a streaming host waits, a finished one falls back.
        if (!hasCode) {
            return if (isStreaming) DiagramHostRoute.Pending else DiagramHostRoute.Fallback
        }
        // Finished content is judged fresh each time, without reading or writing sticky state.
        if (!isStreaming) {
            return if (detectedDiagram) DiagramHostRoute.Diagram else DiagramHostRoute.Fallback
        }

        // Once streaming shows a diagram the route stays Diagram until reset, even if later
        // partial text stops detecting one.
        val stickyRoute = routeStates[hostKey]
        if (stickyRoute == DiagramHostRoute.Diagram) {
            return DiagramHostRoute.Diagram
        }

        if (detectedDiagram) {
            routeStates[hostKey] = DiagramHostRoute.Diagram
            return DiagramHostRoute.Diagram
        }

        return stickyRoute ?: DiagramHostRoute.Pending
    }

    fun reset() {
        routeStates.clear()
    }
}
