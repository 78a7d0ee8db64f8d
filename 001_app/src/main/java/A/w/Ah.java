package A.w;

/**
 * Base of data providers: values read as null and false unless a subclass says otherwise.
 */
public abstract class Ah extends app.support.DataProviderAdapter {
}
