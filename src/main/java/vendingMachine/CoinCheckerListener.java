/*
 * Callback that CoinChecker invokes on every registered listener when a problem is raised.
 */
package vendingMachine;

public interface CoinCheckerListener {
    void CoinCheckerProblem();
}
