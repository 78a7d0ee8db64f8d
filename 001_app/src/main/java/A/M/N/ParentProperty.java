/*
 * Exposes, for a P node, the value that tree.o returns for it, unchanged.
 */
package A.M.N;

import A.p.P;
import A.w.Ah;

class ParentProperty extends Ah
{
    private final K tree;
    
    ParentProperty(K tree)
    {
        this.tree = tree;
    }

    public Object get(Object o)
    {
        P node = (P)o;
        return tree.o(node);
    }   
}
