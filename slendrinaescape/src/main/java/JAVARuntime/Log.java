/*
 * Wraps a console ILog and only keeps the reference.
 */
package JAVARuntime;

import com.wellerix.slendrinaescape.Activities.Editor.Panels.Console.ILog;

public class Log {

    private final ILog log;

    public Log(ILog log) {
        this.log = log;
    }
}
