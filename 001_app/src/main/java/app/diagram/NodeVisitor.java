/*
 * A Strategy that also accepts NodeRef objects through visit.
 */
package app.diagram;

public interface NodeVisitor extends Strategy {
   void visit(NodeRef node);
}
