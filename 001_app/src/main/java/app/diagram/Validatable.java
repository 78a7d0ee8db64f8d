package app.diagram;

/** Interface for objects that can tell whether they are valid. */
interface Validatable
{
    //////
    // Methods
    //////

    /** @return True if the object is valid, false otherwise. */
    boolean isValid();
}
