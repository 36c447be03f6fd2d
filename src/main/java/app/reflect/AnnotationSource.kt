/*
 * Wraps a reflected annotation as a source element that has no source file.
 */
package app.reflect

import ge.SourceElement
import ge.SourceFile
import java.lang.annotation.Annotation

class AnnotationSource(val annotation: Annotation) : SourceElement {
    override val containingFile: SourceFile
        get() = SourceFile.NO_SOURCE_FILE
}
