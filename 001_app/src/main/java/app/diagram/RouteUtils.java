package app.diagram;

/**
 * Holder class without members that cannot be created from outside
 * the package.
 */
public final class RouteUtils
{
    //~ Constructors -------------------------------------------------------

    private RouteUtils() {}

    /**
     * The parameter is never read; it only limits who can call this.
     */
    RouteUtils(RouteUtilsAccess access) {
        this();
    }
}
