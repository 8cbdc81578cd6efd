package vendingMachine;

/**
 * Callback MachineLogic invokes on each listener after entering OUT_OF_ORDER.
 */
public interface OutOfOrderListener {
    void OutOfOrder();
}
