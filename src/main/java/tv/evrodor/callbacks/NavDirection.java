/*
 * Three navigation directions: previous, next and current.
 */
package tv.evrodor.callbacks;

public enum NavDirection {
    PREVIOUS,
    NEXT,
    CURRENT
}
