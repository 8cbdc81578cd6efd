/*
 * Outcome of machine operations: NOT_ALLOWED in wrong state, FAIL when refused.
 */
package types;

public enum Result {
    OK, FAIL, NOT_ALLOWED
}
