package test.VendingMachine;

// Plays the model-based test host, which is not to be had here: runs the steps given
// as arguments, each NAME[:EXPECTED[:ARGUMENT]], or OutOfOrder, through the Adapter.
public class Example {

    public static void main(String[] args) {
        Adapter adapter = new Adapter();
        adapter.beforeAll();
        adapter.beforeEach();
        for (String step : args) {
            // Appending "::" with limit -1 always yields at least three parts. "Reset:FAIL" gives
            // Reset, FAIL, "", "", and any further fields are ignored.
            String[] parts = (step + "::").split(":", -1);
            if (parts[0].equals("OutOfOrder")) {
                System.out.println(step + " -> " + adapter.waitForNotification(parts[0]));
            } else {
                Adapter.CallResult result = adapter.call(parts[0], null, null, parts[1], parts[2]);
                System.out.println(step + " -> " + result.returnValue + " " + result.arguments);
            }
        }
        adapter.afterEach();
        adapter.afterAll();
    }
}
