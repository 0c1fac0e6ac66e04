package tv.evrodor.config;

/**
 * Screens reported to analytics.
 */
public enum Section {
    ACCOUNT, MAIN_SCREEN, SETTINGS
}
