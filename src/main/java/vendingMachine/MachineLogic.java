/*
 * Vending machine state logic: SwitchOn and SwitchOff move only between OFF and ON, while a coin
 * checker problem forces OUT_OF_ORDER and notifies the out-of-order listeners. Reset asks the coin
 * checker and, only on OK, returns to OFF with zero credit. Credit counts accepted coins, and each
 * successful order spends one credit and one unit of that product's stock. Each operation also
 * writes one line to the trace file, but only while logging is active between startLogging and
 * stopLogging.
 */
package vendingMachine;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import types.CoinResult;
import types.CoinResultCredit;
import types.ProductName;
import types.Result;

public class MachineLogic implements CoinCheckerListener {

    private enum State {
        OFF, ON, OUT_OF_ORDER
    }

    private CoinChecker coinChecker;
    private List<OutOfOrderListener> outOfOrderListeners = new ArrayList<OutOfOrderListener>();
    private State state;
    private int credit;
    private Map<ProductName, Integer> stock = new EnumMap<ProductName, Integer>(ProductName.class);
    private PrintWriter log;

    public MachineLogic(CoinChecker coinChecker) {
        this.coinChecker = coinChecker;
        // init must run here so that state is OFF rather than null before the first switch call.
        init();
    }

    /**
     * Stock is emptied, but registered listeners and any open log are kept.
     */
    public void init() {
        state = State.OFF;
        credit = 0;
        stock.clear();
    }

    public void addOutOfOrderListener(OutOfOrderListener listener) {
        outOfOrderListeners.add(listener);
    }

    public Result SwitchOn() {
        return log("SwitchOn", switchState(State.OFF, State.ON));
    }

    public Result SwitchOff() {
        return log("SwitchOff", switchState(State.ON, State.OFF));
    }

    /**
     * OUT_OF_ORDER matches neither OFF nor ON, so both switches answer NOT_ALLOWED until a Reset
     * succeeds.
     */
    private Result switchState(State from, State to) {
        if (state != from) {
            return Result.NOT_ALLOWED;
        }
        state = to;
        return Result.OK;
    }

    /**
     * Works in any state; merge starts an absent product at 1 and otherwise adds 1.
     */
    public void LoadProduct(ProductName product) {
        stock.merge(product, 1, Integer::sum);
        log("LoadProduct " + product);
    }

    public boolean insertCoinAlowed() {
        return state == State.ON;
    }

    /**
     * The coin checker is consulted only while ON; in any other state the coin is NOT_ACCEPTED
     * without asking it. For example, with credit 1 an accepted coin returns credit 2, while a
     * rejected one returns credit 1.
     */
    public CoinResultCredit InsertCoin() {
        CoinResult coinResult = CoinResult.NOT_ACCEPTED;
        if (insertCoinAlowed()) {
            coinResult = coinChecker.checkCoin();
        }
        if (coinResult == CoinResult.ACCEPTED) {
            credit++;
        }
        log("InsertCoin " + coinResult + " " + credit);
        return new CoinResultCredit(coinResult, credit);
    }

    /**
     * NOT_ALLOWED unless ON, and FAIL without credit or stock. With credit 1 and two WATER, the
     * first order returns OK and leaves credit 0 with one WATER, so the next order returns FAIL.
     */
    public Result OrderProduct(ProductName product) {
        Result result = Result.NOT_ALLOWED;
        if (state == State.ON) {
            result = Result.FAIL;
            if (credit > 0 && stock.getOrDefault(product, 0) > 0) {
                credit--;
                stock.merge(product, -1, Integer::sum);
                result = Result.OK;
            }
        }
        return log("OrderProduct " + product, result);
    }

    /**
     * Allowed in every state; credit is zeroed, so an immediate second call returns 0.
     */
    public int ReturnMoney() {
        int money = credit;
        credit = 0;
        log("ReturnMoney " + money);
        return money;
    }

    /**
     * Any answer other than OK leaves state and credit untouched, so OUT_OF_ORDER persists; on OK
     * the machine goes to OFF, not ON, and its stock is kept.
     */
    public Result Reset() {
        Result result = coinChecker.reset();
        if (result == Result.OK) {
            state = State.OFF;
            credit = 0;
        }
        return log("Reset", result);
    }

    /**
     * Overrides whatever state the machine was in, and logs before notifying so the trace line
     * comes first.
     */
    @Override
    public void CoinCheckerProblem() {
        state = State.OUT_OF_ORDER;
        log("OutOfOrder");
        for (OutOfOrderListener listener : outOfOrderListeners) {
            listener.OutOfOrder();
        }
    }

    public void startLogging(String file) {
        try {
            Path path = Path.of(file);
            // Making the path absolute gives a bare name such as VendingMachineTrace a parent
            // directory; a relative path with no directory part would have a null parent.
            Files.createDirectories(path.toAbsolutePath().getParent());
            log = new PrintWriter(Files.newBufferedWriter(path));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Requires an earlier startLogging; afterwards, further log lines are dropped.
     */
    public void stopLogging() {
        log.close();
        log = null;
    }

    /**
     * Writes the line as the call text followed by the result and returns the result, so each
     * operation can log and return in one expression.
     */
    private Result log(String call, Result result) {
        log(call + " " + result);
        return result;
    }

    private void log(String line) {
        if (log != null) {
            log.println(line);
        }
    }
}
