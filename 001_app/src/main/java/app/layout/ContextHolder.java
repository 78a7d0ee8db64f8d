/*
 * Immutable pair of a Context and a Scope read back through static accessors; the package-visible
 * constructor ignores its ContextMarker argument and only delegates to the private one.
 */
package app.layout;

class ContextHolder {
   private final Context primary;
   private final Scope secondary;

   private ContextHolder(Context primary, Scope secondary) {
      this.primary = primary;
      this.secondary = secondary;
   }

   ContextHolder(Context primary, Scope secondary, ContextMarker marker) {
      this(primary, secondary);
   }

   static Context getPrimary(ContextHolder holder) {
      return holder.primary;
   }

   static Scope getSecondary(ContextHolder holder) {
      return holder.secondary;
   }
}
