/*
 * Callback that receives one m graph on each call to visit.
 */
package A.M.N;

import A.p.m;

interface NodeVisitor
{
    void visit(m graph);
}
