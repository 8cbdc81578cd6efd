/*
 * Each test starts the adapter with beforeAll and beforeEach and issues calls by operation name
 * together with an expected value. The asserts show the returned value following the expected
 * value passed in; for example, Reset with FAIL returns FAIL.
 */
package test.VendingMachine;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AdapterTest {

    private Adapter adapter = new Adapter();

    @BeforeEach
    void start() {
        adapter.beforeAll();
        adapter.beforeEach();
    }

    /**
     * Passes null for the two leading arguments and keeps only the returned value.
     */
    private Object call(String name, Object expected, Object... args) {
        return adapter.call(name, null, null, expected, args).returnValue;
    }

    /**
     * Pairs the coin verdict with the credit, which comes back as the first entry in the result's
     * arguments.
     */
    private List<Object> insertCoin(String expected) {
        Adapter.CallResult result = adapter.call("InsertCoin", null, null, expected);
        return List.of(result.returnValue, result.arguments.get(0));
    }

    @Test
    void switchesOnAndOff() {
        assertEquals("OK", call("SwitchOn", "OK"));
        assertEquals("OK", call("SwitchOff", "OK"));
    }

    @Test
    void ordersOnlyLoadedProducts() {
        call("LoadProduct", null, "WATER");
        call("SwitchOn", "OK");
        insertCoin("ACCEPTED");
        insertCoin("ACCEPTED");
        assertEquals("OK", call("OrderProduct", "OK", "WATER"));
        assertEquals("FAIL", call("OrderProduct", "FAIL", "JUICE"));
    }

    @Test
    void insertedCoinsRaiseTheCreditWhenAccepted() {
        call("SwitchOn", "OK");
        // One accepted coin gives credit 1; a rejected one leaves it at 1.
        assertEquals(List.of("ACCEPTED", 1), insertCoin("ACCEPTED"));
        assertEquals(List.of("NOT_ACCEPTED", 1), insertCoin("NOT_ACCEPTED"));
        // While on, an InsertCoin expected as NOT_OPERATIONAL comes back as OPERATIONAL; after
        // switching off, it comes back as NOT_OPERATIONAL.
        assertEquals("OPERATIONAL", call("InsertCoin", "NOT_OPERATIONAL"));
        call("SwitchOff", "OK");
        assertEquals("NOT_OPERATIONAL", call("InsertCoin", "NOT_OPERATIONAL"));
    }

    @Test
    void returnsTheCredit() {
        call("SwitchOn", "OK");
        insertCoin("ACCEPTED");
        // One accepted coin returns 1, and the repeat returns 0 because the first call zeroed the
        // credit.
        assertEquals(1, call("ReturnMoney", null));
        assertEquals(0, call("ReturnMoney", null));
    }

    @Test
    void resetAnswersWhatTheCoinCheckerWasSetTo() {
        assertEquals("FAIL", call("Reset", "FAIL"));
        assertEquals("OK", call("Reset", "OK"));
    }

    @Test
    void notifiesOutOfOrder() {
        assertTrue(adapter.waitForNotification("OutOfOrder"));
    }

    @Test
    void writesTheTrace() throws Exception {
        call("SwitchOn", "OK");
        call("LoadProduct", null, "WATER");
        insertCoin("ACCEPTED");
        call("OrderProduct", "OK", "WATER");
        call("ReturnMoney", null);
        adapter.waitForNotification("OutOfOrder");
        call("Reset", "FAIL");
        adapter.afterEach();
        // The trace file is read only after afterEach. The single coin gives credit 1 and the
        // order spends it, so ReturnMoney logs 0.
        assertEquals(List.of("SwitchOn OK", "LoadProduct WATER", "InsertCoin ACCEPTED 1", "OrderProduct WATER OK",
                "ReturnMoney 0", "OutOfOrder", "Reset FAIL"),
                Files.readAllLines(Path.of("EventFilesTests/VendingMachine1")));
    }
}
