package app.route.plan;

/**
 * Watches the search of one request; reset when the request becomes current.
 */
class RequestObserver {
    // a new search starts; nothing of an earlier one is kept
    void reset() {
    }
}
