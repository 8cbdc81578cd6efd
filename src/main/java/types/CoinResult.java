/*
 * Coin checker verdict; InsertCoin adds one credit only for ACCEPTED.
 */
package types;

public enum CoinResult {
    ACCEPTED, NOT_ACCEPTED
}
