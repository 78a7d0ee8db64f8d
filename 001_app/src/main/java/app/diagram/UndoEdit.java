/*
 * Undoes the base edit, then resets the recorder's flag. It sets the inherited previous value
 * first and the value captured at construction second, so the recorder ends with the
 * construction-time flag.
 */
package app.diagram;

final class UndoEdit extends BaseEdit {
   private final boolean initialFlag;
   private final Recorder recorder;
   private final EditHistory owner;

   UndoEdit(EditHistory owner, Recorder recorder) {
      super(owner, recorder);
      this.owner = owner;
      this.recorder = recorder;
      this.initialFlag = recorder.getFlag();
   }

   public void undo() {
      super.undo();
      this.recorder.setFlag(this.previous);
      this.recorder.setFlag(this.initialFlag);
   }
}
