/*
 * Wires a real CoinChecker to MachineLogic and drives the logic directly. The tests check what is
 * refused while OFF, how orders spend credit and stock, how Reset recovers from out of order, and
 * logging to a bare file name.
 */
package vendingMachine;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import types.CoinResult;
import types.ProductName;
import types.Result;

class MachineLogicTest {

    private CoinChecker coinChecker = new CoinChecker();
    private MachineLogic machineLogic = new MachineLogic(coinChecker);

    /**
     * Without this registration, raiseCoinCheckerProblem would reach no listener and the machine
     * would never leave ON.
     */
    MachineLogicTest() {
        coinChecker.addCoinCheckerListener(machineLogic);
    }

    @Test
    void whileOffOnlySwitchingOnIsAllowed() {
        // Stock can be loaded while OFF, but SwitchOff, orders and coins are refused until
        // SwitchOn, and a second SwitchOn is NOT_ALLOWED.
        machineLogic.LoadProduct(ProductName.WATER);
        assertEquals(Result.NOT_ALLOWED, machineLogic.SwitchOff());
        assertEquals(Result.NOT_ALLOWED, machineLogic.OrderProduct(ProductName.WATER));
        assertEquals(CoinResult.NOT_ACCEPTED, machineLogic.InsertCoin().getCoinResult());
        assertEquals(Result.OK, machineLogic.SwitchOn());
        assertEquals(Result.NOT_ALLOWED, machineLogic.SwitchOn());
    }

    @Test
    void orderingNeedsCreditAndTakesIt() {
        machineLogic.LoadProduct(ProductName.WATER);
        machineLogic.LoadProduct(ProductName.WATER);
        machineLogic.SwitchOn();
        // Two WATER are loaded but credit is 0, so the order is FAIL. One coin makes credit 1, so
        // the next order is OK, and the third is FAIL with one WATER still left.
        assertEquals(Result.FAIL, machineLogic.OrderProduct(ProductName.WATER));
        machineLogic.InsertCoin();
        assertEquals(Result.OK, machineLogic.OrderProduct(ProductName.WATER));
        assertEquals(Result.FAIL, machineLogic.OrderProduct(ProductName.WATER));
    }

    @Test
    void outOfOrderLastsUntilAResetAnswersOk() {
        machineLogic.SwitchOn();
        machineLogic.InsertCoin();
        machineLogic.LoadProduct(ProductName.JUICE);
        // Credit is 1 from the earlier coin; from here every operation is refused until a Reset
        // answers OK.
        coinChecker.raiseCoinCheckerProblem();
        assertEquals(Result.NOT_ALLOWED, machineLogic.SwitchOn());
        assertEquals(Result.NOT_ALLOWED, machineLogic.OrderProduct(ProductName.JUICE));
        assertEquals(CoinResult.NOT_ACCEPTED, machineLogic.InsertCoin().getCoinResult());
        coinChecker.setResult(Result.FAIL);
        // A FAIL reset changes nothing, so SwitchOn stays refused.
        assertEquals(Result.FAIL, machineLogic.Reset());
        assertEquals(Result.NOT_ALLOWED, machineLogic.SwitchOn());
        coinChecker.setResult(Result.OK);
        // The OK reset zeroes the credit, so ReturnMoney gives 0. The JUICE loaded before the
        // problem survives and is ordered with a fresh coin.
        assertEquals(Result.OK, machineLogic.Reset());
        assertEquals(Result.OK, machineLogic.SwitchOn());
        assertEquals(0, machineLogic.ReturnMoney());
        machineLogic.InsertCoin();
        assertEquals(Result.OK, machineLogic.OrderProduct(ProductName.JUICE));
    }

    @Test
    void logsToAPlainFileName() throws Exception {
        // A bare name with no directory part exercises the parent lookup in startLogging; the file
        // is deleted afterwards.
        machineLogic.startLogging("VendingMachineTrace");
        machineLogic.stopLogging();
        Files.delete(Path.of("VendingMachineTrace"));
    }
}
