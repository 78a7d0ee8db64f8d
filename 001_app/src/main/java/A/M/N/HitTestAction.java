/*
 * Supplies ClickAction's hit test by forwarding the canvas and world coordinates to the owner's N
 * method and returning its result unchanged.
 */
package A.M.N;

import A.M.DH;
import A.M.Nw;

class HitTestAction extends ClickAction
{
    private final t owner;
    
    HitTestAction(t owner, DH canvas, Nw host)
    {
        super(canvas, host);
        this.owner = owner;
    }

    protected boolean hitTest(DH canvas, double worldX, double worldY)
    {
        return owner.N(canvas, worldX, worldY);
    }
}
