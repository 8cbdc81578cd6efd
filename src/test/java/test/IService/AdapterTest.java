/*
 * Runs one session through the service adapter: switch on, load COLA, then a Reset expected as
 * NOT_ALLOWED, whose answer must come back equal, then switch off.
 */
package test.IService;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AdapterTest {

    @Test
    void drivesTheMachineThroughItsServiceCalls() {
        Adapter adapter = new Adapter();
        adapter.beforeAll();
        adapter.beforeEach();
        assertEquals("OK", adapter.call("SwitchOn", "OK").returnValue);
        adapter.call("LoadProduct", null, "COLA");
        assertEquals("NOT_ALLOWED", adapter.call("Reset", "NOT_ALLOWED").returnValue);
        assertEquals("OK", adapter.call("SwitchOff", "OK").returnValue);
        adapter.afterEach();
    }
}
