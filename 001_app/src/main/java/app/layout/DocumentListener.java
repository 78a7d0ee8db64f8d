package app.layout;

import java.util.ArrayList;
import java.util.List;

/**
 * Records the elements of a {@link DocumentMapping} that changed.
 */
class DocumentListener implements Listener {
    private final DocumentMapping mapping;
    private final Object source;
    private final List<Object> changed = new ArrayList<Object>();

    DocumentListener(DocumentMapping mapping, Object source) {
        this.mapping = mapping;
        this.source = source;
    }

    public void changed(Object element) {
        changed.add(element);
    }

    List<Object> getChanged() {
        return changed;
    }
}
