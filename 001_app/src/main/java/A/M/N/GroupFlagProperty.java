/*
 * Exposes, for a P node, whether the tree reports it as a group node, both as a primitive boolean
 * and as a boxed Boolean.
 */
package A.M.N;

import A.p.P;
import A.w.Ah;

class GroupFlagProperty extends Ah
{
    private final K tree;
    
    GroupFlagProperty(K tree)
    {
        this.tree = tree;
    }
    
    public boolean getBool(Object o)
    {
        return tree.isGroupNode((P)o);
    }
    
    public Object get(Object o)
    {
        P node = (P)o;
        return tree.isGroupNode(node) ? Boolean.TRUE : Boolean.FALSE;
    }   
}
