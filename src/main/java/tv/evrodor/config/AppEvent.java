package tv.evrodor.config;

/**
 * Events reported to analytics.
 */
public enum AppEvent {
    /**
     * The constant's name is sent as the analytics event action.
     */
    LOGGED
}
