/*
 * Defines the single step that turns a parsed Markdown Document, read under a given environment,
 * into the internal render document model.
 */
package com.hrm.markdown.renderer.internal.core.compile

import com.hrm.markdown.parser.ast.Document
import com.hrm.markdown.renderer.internal.core.model.InternalRenderDocumentModel

internal interface RenderModelCompiler {
    fun compile(
        document: Document,
        environment: RenderCompileEnvironment,
    ): InternalRenderDocumentModel
}
