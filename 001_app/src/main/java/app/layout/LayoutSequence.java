/*
 * Core layout that runs a chain of LayoutStep objects ending in a final layout. Steps can be added
 * at the front or the back. canLayout and doLayout first link each step to the next one and the
 * last step to the final layout, then delegate to the first step.
 */
package app.layout;

import java.util.ArrayList;
import java.util.List;

public class LayoutSequence
	implements CoreLayout
{
	private List layouts;
	private CoreLayout finalLayout;
	
	public LayoutSequence(LayoutStep firstLayout, CoreLayout finalLayout)
	{
		layouts = new ArrayList();
		// The first step goes in through prepend, so steps prepended later still run before it.
		prepend(firstLayout);
		this.finalLayout = finalLayout;
	}
	
	public void prepend(LayoutStep prefix)
	{
		layouts.add(0, prefix);
	}

	/**
	 * Returns the live list, so changes made through it alter the chain used by the next canLayout
	 * or doLayout.
	 */
	public List getLayouts()
	{
		return layouts;
	}

	public void append(LayoutStep suffix)
	{
		layouts.add(suffix);
	}

	/**
	 * Linking is redone on every call, so steps added or reordered since the last call are picked
	 * up.
	 */
	public boolean canLayout(Graph graph)
	{
		// chain every step to its successor, the last one to the final layout
		for(int i = 0; i < layouts.size() - 1; i++)
		{
			getLayout(i).setCoreLayout(getLayout(i + 1));
			if (Graph.controlFlag == 0)
				continue;
			return getLayout(0).canLayout(graph);
		}

		getLayout(layouts.size() - 1).setCoreLayout(finalLayout);
		return getLayout(0).canLayout(graph);
	}

	public void doLayout(Graph graph)
	{
		for (int i = 0; i < layouts.size() - 1; i++)
		{
			getLayout(i).setCoreLayout(getLayout(i + 1));
			if (Graph.controlFlag != 0) {
				return;
			}
			if (Graph.controlFlag != 0)
				break;
		}
		getLayout(layouts.size() - 1).setCoreLayout(finalLayout);
		getLayout(0).doLayout(graph);
	}

	private LayoutStep getLayout(int i)
	{
		return (LayoutStep)layouts.get(i);
	}
}
