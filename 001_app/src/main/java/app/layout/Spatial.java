/*
 * Contract for a box whose position and size can be read and set.
 */
package app.layout;

public interface Spatial
{
	double getX();
	double getY();
	double getWidth();
	double getHeight();
	void setLocation(double x, double y);
	void setSize(double w, double h);
}
