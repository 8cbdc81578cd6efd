/*
 * Simulated coin checker whose preset answers the machine reads on demand: checkCoin returns the
 * stored coin verdict and reset returns the stored result. Both start as ACCEPTED and OK, and init
 * restores them. raiseCoinCheckerProblem calls each registered listener in turn, in registration
 * order, on the caller's thread.
 */
package vendingMachine;

import java.util.ArrayList;
import java.util.List;

import types.CoinResult;
import types.Result;

// Simulated coin checker device: the test adapters set the answers it gives the machine.
public class CoinChecker {

    /**
     * Listeners are only ever added, never removed, so a listener registered twice is notified
     * twice.
     */
    private List<CoinCheckerListener> listeners = new ArrayList<CoinCheckerListener>();
    private Result result = Result.OK;
    private CoinResult coinResult = CoinResult.ACCEPTED;

    public void addCoinCheckerListener(CoinCheckerListener listener) {
        listeners.add(listener);
    }

    public void init() {
        result = Result.OK;
        coinResult = CoinResult.ACCEPTED;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public void setCoinResult(CoinResult coinResult) {
        this.coinResult = coinResult;
    }

    public void raiseCoinCheckerProblem() {
        for (CoinCheckerListener listener : listeners) {
            listener.CoinCheckerProblem();
        }
    }

    public Result reset() {
        return result;
    }

    public CoinResult checkCoin() {
        return coinResult;
    }
}
