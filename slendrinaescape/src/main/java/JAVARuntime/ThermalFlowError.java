package JAVARuntime;

/** Error a script raises with the block path (call stack) where it happened. */
public class ThermalFlowError extends RuntimeException {
    private final String callStack;

    public ThermalFlowError(String message, String callStack) {
        super(message);
        this.callStack = callStack;
    }

    public ThermalFlowError(String message, String callStack, Throwable cause) {
        super(message, cause);
        this.callStack = callStack;
    }

    public String getCallStack() {
        return callStack;
    }
}
