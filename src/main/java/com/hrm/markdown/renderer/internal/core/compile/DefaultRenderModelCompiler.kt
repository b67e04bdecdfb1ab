/*
 * Turns a parsed Document into the renderer's internal document model. Blank lines are dropped
 * first, then a CompileContext is built from heading numbers and table-of-contents entries, and
 * the remaining blocks are compiled against it. Document metadata is then gathered from two
 * sources: the compiled footnote blocks, and the document's own front matter, link definitions and
 * abbreviation definitions.
 */
package com.hrm.markdown.renderer.internal.core.compile

import com.hrm.markdown.parser.ast.BlankLine
import com.hrm.markdown.parser.ast.Document
import com.hrm.markdown.parser.ast.FrontMatter
import com.hrm.markdown.renderer.internal.core.model.AbbreviationMetadata
import com.hrm.markdown.renderer.internal.core.model.FootnoteDefinitionBlockModel
import com.hrm.markdown.renderer.internal.core.model.FootnoteDefinitionMetadata
import com.hrm.markdown.renderer.internal.core.model.FrontMatterMetadata
import com.hrm.markdown.renderer.internal.core.model.InternalRenderDocumentMetadata
import com.hrm.markdown.renderer.internal.core.model.InternalRenderDocumentModel
import com.hrm.markdown.renderer.internal.core.model.LinkReferenceMetadata

internal object DefaultRenderModelCompiler : RenderModelCompiler {

    override fun compile(
        document: Document,
        environment: RenderCompileEnvironment,
    ): InternalRenderDocumentModel {
        // Heading numbering and block compilation both use this filtered list, while TOC entries
        // and front matter are read from the full document.
        val blocks = document.children.filterNot { it is BlankLine }
        val context = CompileContext(
            headingNumbers = if (environment.config.enableHeadingNumbering) {
                computeHeadingNumbers(blocks)
            } else {
                emptyMap()
            },
            tocEntries = collectHeadingEntries(document),
        )
        // The context has to be complete before this call, because compileBlocks reads it.
        val compiledBlocks = compileBlocks(blocks, context)
        return InternalRenderDocumentModel(
            identity = blockIdentity(document),
            blocks = compiledBlocks,
            metadata = InternalRenderDocumentMetadata(
                footnoteLabelMap = compiledBlocks
                    .mapNotNull { block ->
                        val footnote = block as? FootnoteDefinitionBlockModel ?: return@mapNotNull null
                        // Footnotes with blank labels are left out of the lookup map; if two
                        // footnotes share a label, toMap keeps the later one's identity.
                        footnote.label.takeIf { it.isNotBlank() }?.let { it to footnote.identity }
                    }
                    .toMap(),
                footnoteDefinitions = compiledBlocks.mapNotNull { block ->
                    (block as? FootnoteDefinitionBlockModel)?.let {
                        // Unlike the label map, this list keeps every footnote definition,
                        // including ones with blank labels, in block order.
                        FootnoteDefinitionMetadata(
                            label = it.label,
                            index = it.index,
                            identity = it.identity,
                        )
                    }
                },
                frontMatter = document.children.filterIsInstance<FrontMatter>().firstOrNull()?.let {
                    // Only the first FrontMatter child is used, and any others are ignored.
                    FrontMatterMetadata(format = it.format, literal = it.literal)
                },
                linkReferences = document.linkDefinitions.values.map {
                    LinkReferenceMetadata(
                        label = it.label,
                        destination = it.destination,
                        title = it.title,
                    )
                },
                abbreviationDefinitions = document.abbreviationDefinitions.values.map {
                    AbbreviationMetadata(
                        abbreviation = it.abbreviation,
                        fullText = it.fullText,
                    )
                },
            ),
        )
    }
}
