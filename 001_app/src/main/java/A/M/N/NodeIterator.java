/*
 * Lazy, fail-fast node Iterator that begins at the j returned by the start node's o_3().
 * Subclasses implement fetch, which must set next and hasMore. The needsAdvance flag makes sure
 * fetch runs only once per element, however often hasNext is called. The tree's modification count
 * is taken at construction and checked again on each call, and a change throws
 * ConcurrentModificationException. remove is not supported.
 */
package A.M.N;

import A.p.P;
import A.p.j;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class NodeIterator implements Iterator
{
    final j start;
    j current;
    j previous;
    P next;
    boolean hasMore;
    private final int expectedModCount;
    private boolean needsAdvance;
    private final K tree;
    
    NodeIterator(K tree, P node)
    {
        this.tree = tree;
        this.start = node.o_3();
        this.current = start;
        this.expectedModCount = K.A_35(tree);
        this.needsAdvance = true;
        this.hasMore = false;
    }
    
    public boolean hasNext()
    {
        checkModCount();
        return prepare();
    }
    
    public Object next()
    {
        checkModCount();
        if (prepare())
        {
            // Setting needsAdvance makes the following hasNext or next fetch a new element, while
            // repeated hasNext calls reuse the one already fetched.
            needsAdvance = true;
            return next;
        }
        throw new NoSuchElementException();
    }
    
    public void remove()
    {
        throw new UnsupportedOperationException();
    }
        
    abstract void fetch();
    
    abstract j edgeOf(P node);
    
    abstract j advanceEdge(j previous);
    
    private boolean prepare()
    {
        if (needsAdvance)
        {
            fetch();
            needsAdvance = false;
        }
        return hasMore; 
    }
    
    private void checkModCount()
    {
        if (K.A_35(tree) != expectedModCount)
        {
            throw new ConcurrentModificationException();
        }
    }
}
