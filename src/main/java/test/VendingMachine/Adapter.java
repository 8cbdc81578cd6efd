/*
 * Drives a vending machine's MachineLogic and CoinChecker from a string-based test harness,
 * covering switching on and off, loading, resetting, ordering, coin insertion and returning money.
 * beforeAll wires the checker to the logic and routes the logic's out-of-order events back to this
 * class. beforeEach reinitialises both objects and opens a numbered log, which afterEach closes.
 * For Reset and InsertCoin, call first loads the coin checker with the outcome the test expects,
 * then invokes the machine and returns the outcome as a string. waitForNotification raises a coin
 * checker problem and reports once whether OutOfOrder was called.
 */
package test.VendingMachine;

import java.util.ArrayList;
import java.util.List;

import types.CoinResult;
import types.CoinResultCredit;
import types.ProductName;
import types.Result;

import vendingMachine.CoinChecker;
import vendingMachine.MachineLogic;
import vendingMachine.OutOfOrderListener;

public class Adapter implements OutOfOrderListener {

    public class CallResult {
        Object returnValue;
        List<Object> arguments = new ArrayList<Object>();
    }

    // OUT OF ORDER PROBLEM
    Boolean outOfOrderReceived = false;

    @Override
    public void OutOfOrder() {
        // waitForNotification reads this flag and then clears it, so each wait reports only
        // callbacks made since the previous wait.
        outOfOrderReceived = true;
    }

    /**
     * Used as a log file suffix and then incremented, so the first test logs to
     * EventFilesTests/VendingMachine1 and the next to EventFilesTests/VendingMachine2.
     */
    Integer testnr = 1;

    private CoinChecker coinChecker = new CoinChecker();
    private MachineLogic machineLogic = new MachineLogic(coinChecker);

    public void beforeAll() {
        coinChecker.addCoinCheckerListener(machineLogic);
        machineLogic.addOutOfOrderListener(this);
    }

    public void beforeEach() {
        machineLogic.init();
        coinChecker.init();
        machineLogic.startLogging("EventFilesTests/VendingMachine".concat(testnr.toString()));
        testnr++;
    }

    public void afterEach() {
        machineLogic.stopLogging();
    }

    public void afterAll() {
    }

    /**
     * Loads the checker with the Result the test expects from Reset. A non-String value fails the
     * cast, and a null value fails the switch. An unknown string is printed and falls back to
     * NOT_ALLOWED.
     */
    private void beforeReset(Object expectedReturnValue) {
        Result expectedResult = Result.NOT_ALLOWED;
        switch ((String) expectedReturnValue) {
        case "OK":
            expectedResult = Result.OK;
            coinChecker.setResult(expectedResult);
            break;
        case "FAIL":
            expectedResult = Result.FAIL;
            coinChecker.setResult(expectedResult);
            break;
        case "NOT_ALLOWED":
            expectedResult = Result.NOT_ALLOWED;
            coinChecker.setResult(expectedResult);
            break;
        default:
            System.out.println("Unexpected return value: " + expectedReturnValue);
            coinChecker.setResult(expectedResult);
        }
    }

    /**
     * Loads the coin checker with the CoinResult that matches the expected value before InsertCoin
     * runs. Unlike beforeReset, an unknown string sets nothing at all, so the checker keeps
     * whatever coin result it already held.
     */
    private void beforeInsertCoin(Object expectedReturnValue) {
        switch ((String) expectedReturnValue) {
        case "ACCEPTED":
            coinChecker.setCoinResult(CoinResult.ACCEPTED);
            break;
        case "NOT_ACCEPTED":
            coinChecker.setCoinResult(CoinResult.NOT_ACCEPTED);
            break;
        default:
            System.out.println("Unexpected return value: " + expectedReturnValue);
        }
    }

    public boolean waitForNotification(String event, Object... args) {
        // Some event problem
        coinChecker.raiseCoinCheckerProblem();
        // Give the out-of-order notification time to arrive before reading the flag
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The flag is read and then cleared, so a later wait does not see this same notification.
        Boolean result = outOfOrderReceived;
        outOfOrderReceived = false;
        return result;
    }

    /**
     * Each if checks the operation name on its own. A name that matches none returns a CallResult
     * whose returnValue is null.
     */
    public CallResult call(String name, String port, String connection, Object expectedReturnValue,
            Object... args) {
        CallResult result = new CallResult();
        if (name.equals("SwitchOn")) {
            result.returnValue = machineLogic.SwitchOn().name();
        }
        if (name.equals("SwitchOff")) {

            result.returnValue = machineLogic.SwitchOff().name();
        }

        if (name.equals("LoadProduct")) {
            ProductName product = ProductName.WATER;
            switch ((String) args[0]) {
                case "WATER":
                    product = ProductName.WATER;
                    break;
                case "JUICE":
                    product = ProductName.JUICE;
                    break;
                case "COLA":
                    product = ProductName.COLA;
                    break;
                default:
                    System.out.println("Unexpected product: " + args[0]);
            }
            machineLogic.LoadProduct(product);
        }
        if (name.equals("Reset")) {
            beforeReset(expectedReturnValue);
            result.returnValue = machineLogic.Reset().name();
        }
        if (name.equals("ReturnMoney")) {
            // Unlike the other operations, this result is stored as returned, without a name()
            // conversion.
            result.returnValue = machineLogic.ReturnMoney();
        }
        if (name.equals("OrderProduct")) {
            ProductName product = ProductName.WATER;
            // args[0] must be a String. An unknown product is printed, and the order is still
            // placed for WATER.
            switch ((String) args[0]) {
                case "WATER":
                    product = ProductName.WATER;
                    break;
                case "JUICE":
                    product = ProductName.JUICE;
                    break;
                case "COLA":
                    product = ProductName.COLA;
                    break;
                default:
                    System.out.println("Unexpected product: " + args[0]);
            }
            result.returnValue = machineLogic.OrderProduct(product).name();
        }
        if (name.equals("InsertCoin")) {
            // When the test expects NOT_OPERATIONAL, no coin is inserted. Only insertCoinAlowed is
            // queried: true maps to OPERATIONAL, so a machine that still accepts coins shows up as
            // a mismatched return value.
            if ("NOT_OPERATIONAL".equals(expectedReturnValue)) {
                result.returnValue = machineLogic.insertCoinAlowed() ? "OPERATIONAL" : "NOT_OPERATIONAL";
            } else {
                // The coin checker must be loaded before InsertCoin runs. The coin result's name
                // becomes returnValue and the credit is appended to arguments, so an accepted coin
                // yields returnValue ACCEPTED plus one argument holding the credit.
                beforeInsertCoin(expectedReturnValue);
                CoinResultCredit coinResultCredit = machineLogic.InsertCoin();
                result.returnValue = coinResultCredit.getCoinResult().name();
                result.arguments.add(coinResultCredit.getCredit());
            }
        }

        return result;
    }
}
