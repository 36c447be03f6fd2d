/*
 * Callback restricted to library use: bind pairs a view with an optional size, and visit handles
 * one ElementPath within a list.
 */
package text;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.List;

import value.ImageSize;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface LayoutVisitor {
    <T> void bind(T view, @Nullable ImageSize<T> size);

    void visit(ElementPath view, int index, List<ElementPath> viewList, ElementPath source);
}
