package A.M.N;

import A.M.D1;
import A.M.DH;
import A.M.pq;
import A.h.Y;
import A.h.y;

import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * A {@code D1} implementation of {@code Q} and {@code pq} that delegates
 * to the {@code Q} and {@code pq} objects of the {@code DH} returned by
 * {@code N_10}.
 */
public class BoundsDelegate extends D1 implements Q, pq
{
    /**
     *  Creates a new instance of {@code BoundsDelegate}.
     */
    public BoundsDelegate()
    {
    }

    /**
     * Creates a new instance of {@code BoundsDelegate}.
     * 
     * @param componentContainer  the container to hook up with.
     */
    public BoundsDelegate(DH componentContainer)
    {
	super(componentContainer);
    }
    
    /**
     *  Returns a new {@code BoundsDelegate} for the given container.
     * 
     * @param componentContainer  the container of the copy.
     * 
     * @return  the new {@code BoundsDelegate}.
     */
    public DH createCopy(DH componentContainer)
    {
    	// Each copy is bound to its own container.
    	return new BoundsDelegate(componentContainer);
    }
        
    /**
     * Returns the margins of the delegate, or zero margins if there is no delegate.
     *
     * @return  the margins.
     */
    public y A_4()
    {
        DH mv = N_10();
        
        if (mv != null)
        {
            Q bc = mv.A_22();
            
            if (bc != null)
            {
                return bc.A_4();
            }
        }
        // With no delegate the margins are all zero.
        return new y(0.0, 0.0, 0.0, 0.0);
    }
    
    /**
     * Sets the margins from the given insets.
     * 
     * @param margins  the insets.
     *
     * @see #A_4
     */
    public void A(Insets margins)
    {
        // Converts the insets and passes them on; with no delegate it has no effect.
        A(new y(margins));
    }
    
    /**
     * Passes the margins on to the delegate, if there is one.
     *
     * @param margins  the margins.
     */
    public void A(y margins)
    {
        // With no delegate or no Q on it, the margins are dropped.
        DH mv = N_10();
        
        if (mv != null)
        {
            Q bc = mv.A_22();
            
            if (bc != null)
            {
                bc.A(margins);
            }
        }
    }
    
    /**
     * Returns the flag of the delegate, or <tt>false</tt> if there is no delegate.
     *
     * @return  the flag of the delegate.
     * 
     * @see #A(boolean)
     */
    public boolean A_5()
    {
        DH mv = N_10();
        
        if (mv != null)
        {
            Q bc = mv.A_22();
            
            if (bc != null)
            {
                return bc.A_5();
            }
        }
        return false;
    }
    
    /**
     * Passes the flag on to the delegate, if there is one.
     *
     * @see #A_5()
     *
     * @param value  the flag.
     */
    public void A(boolean value)
    {
        // With no delegate the value is dropped, so A_5 still returns false.
        DH mv = N_10();
        
        if (mv != null)
        {
            Q bc = mv.A_22();
            
            if (bc != null)
            {
                bc.A(value);
            }
        }
    }
    
    /**
     * Returns the bounds of the delegate, or an empty rectangle if there is
     * no delegate.
     * 
     * @return  the bounds.
     */
    public Rectangle2D A_6()
    {
        DH mv = N_10();
        
        if (mv != null)
        {
            Q bc = mv.A_22();
            
            if (bc != null)
            {
                return bc.A_6();
            }
        }
        // Width and height of -1 make this rectangle count as empty in java.awt.geom, unlike a 0x0
        // one at the origin.
        return new Rectangle(0, 0, -1, -1);
    }
    
    /**
     * Returns the value of the {@code pq} delegate, or (0, 0) if there is
     * no delegate.
     *
     * @return the value of the delegate.
     */
    public Y A()
    {
        DH mv = N_10();
        
        if (mv != null)
        {
            pq bc = mv.A_23();
            
            if (bc != null)
            {
                return bc.A();
            }
        }
        // Lower bound default: (0, 0).
        return new Y(0.0, 0.0);
    }
    
    /**
     * Returns the value of the {@code pq} delegate, or
     * ({@code Double.MAX_VALUE}, {@code Double.MAX_VALUE}) if there is no delegate.
     *
     * @return the value of the delegate.
     */
    public Y N()
    {
        DH mv = N_10();
        
        if (mv != null)
        {
            pq bc = mv.A_23();
            
            if (bc != null)
            {
                return bc.N();
            }
        }
        // Upper bound default: Double.MAX_VALUE on both axes, so no limit applies.
        return new Y(Double.MAX_VALUE, Double.MAX_VALUE);
    }
}
