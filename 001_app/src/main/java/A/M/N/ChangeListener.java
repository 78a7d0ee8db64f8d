package A.M.N;

import java.util.EventListener;

/**
 * A {@code ChangeListener} is a listener for a {@code x} object.
 */
public interface ChangeListener extends EventListener 
{
    /**
     * Invoked when the tree has changed.
     *
     * @param e  the event.
     */
    void onChange(x e);
}
