/*
 * Products the machine can stock, each counted separately in its stock map.
 */
package types;

public enum ProductName {
    WATER, JUICE, COLA
}
