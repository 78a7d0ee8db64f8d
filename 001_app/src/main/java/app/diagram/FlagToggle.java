/*
 * Lets an EditorState flag act as a Switchable: activate sets it to onValue and deactivate to
 * offValue; the two-argument constructor uses false as onValue.
 */
package app.diagram;

final class FlagToggle implements Switchable {
   private final EditorState target;
   private final boolean onValue;
   private final boolean offValue;

   FlagToggle(EditorState target, boolean offValue) {
      this(target, false, offValue);
   }

   FlagToggle(EditorState target, boolean onValue, boolean offValue) {
      this.target = target;
      this.onValue = onValue;
      this.offValue = offValue;
   }

   public void activate() {
      this.target.setFlag(this.onValue);
   }

   public void deactivate() {
      this.target.setFlag(this.offValue);
   }
}
