package com.hrm.markdown.renderer.internal.core.model

/**
 * Block widgets: code, math and diagrams.
 */
internal sealed interface BlockWidgetModel : RenderWidgetModel
