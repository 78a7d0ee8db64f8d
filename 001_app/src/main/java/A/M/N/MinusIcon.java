/*
 * Paints a 16 by 16 minus icon: a white 14-pixel square at offset 1, outlined in black, with a
 * black horizontal bar at y+8 running from x+4 to x+12.
 */
package A.M.N;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

class MinusIcon implements Icon
{
    public void paintIcon(Component c, Graphics g, int x, int y)
    {
        Color col = g.getColor();
        
        g.setColor(Color.white);
        g.fillRect(x + 1, y + 1, 14, 14);

        g.setColor(Color.black);
        g.drawLine(x + 4, y + 8, x + 12, y + 8);
        g.drawRect(x + 1, y + 1, 14, 14);
        // Restores the caller's colour so the Graphics is left as it was.
        g.setColor(col);
    }
    
    public int getIconWidth()
    {
        return 16;
    }
    
    public int getIconHeight()
    {
        return 16;
    }
}
