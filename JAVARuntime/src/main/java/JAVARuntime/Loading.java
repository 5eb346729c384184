/*
 * Starts an asynchronous load of loadingWorld on start() and, on each repeat(), copies
 * WorldController's load percent into the circular progress bar. Every engine call is wrapped the
 * same way: a ThermalFlowError is thrown again with its own message and call stack, while any
 * other Exception or Error becomes a ThermalFlowError carrying a block number and a path string
 * such as "1->4->3".
 */
package JAVARuntime;

@ClassCategory(cat = "Custom ThermalFlow Scripts")
public class Loading extends Component {

    /**
     * Passed straight to loadWorldAsync, so it must be set in the editor before start() runs.
     */
    public WorldFile loadingWorld = null;
    public SUICircularProgressBar Loading = null;

    // Script errors are re-thrown with their own call stack; anything else is wrapped with the block path
    @Override
    public void start() {
        try {
            WorldController.loadWorldAsync(loadingWorld);
        } catch (Exception e) {
            if (e instanceof ThermalFlowError) {
                ThermalFlowError e1 = (ThermalFlowError) e;
                throw new ThermalFlowError(e1.getMessage(), e1.getCallStack());
            }
            // Non-script failures get the block label and path of the load call.
            throw new ThermalFlowError("Internal error at block: 2", "0->2", e);
        } catch (Error e) {
            throw new ThermalFlowError("Internal error at block: 2", "0->2", e);
        }
    }

    @Override
    public void repeat() {
        float loadPercent;
        try {
            loadPercent = WorldController.getLoadPercent();
        } catch (Exception e) {
            if (e instanceof ThermalFlowError) {
                ThermalFlowError e1 = (ThermalFlowError) e;
                throw new ThermalFlowError(e1.getMessage(), e1.getCallStack());
            }
            throw new ThermalFlowError("Internal error at block: 4", "1->4", e);
        } catch (Error e) {
            throw new ThermalFlowError("Internal error at block: 4", "1->4", e);
        }
    	// Checked before the call so a missing bar reports which block failed instead of a bare
    	// NullPointerException.
    	if(Loading == null)
    	{
    		throw new ThermalFlowError("Can't call (setValue) on a null SUICircularProgressBar on block: 3", "1->4->3");
    	}
        try {
            Loading.setValue(loadPercent);
        } catch (Exception e) {
            if (e instanceof ThermalFlowError) {
                ThermalFlowError e1 = (ThermalFlowError) e;
                throw new ThermalFlowError(e1.getMessage(), e1.getCallStack());
            }
            throw new ThermalFlowError("Internal error at block: 3", "1->4->3", e);
        } catch (Error e) {
            throw new ThermalFlowError("Internal error at block: 3", "1->4->3", e);
        }
    }

}
