package app.route.plan;

/**
 * Watches the search of one request; reset when the request becomes current.
 */
class RequestObserver {
    private int resets;

    void reset() {
        resets++;
    }

    int getResetCount() {
        return resets;
    }
}
