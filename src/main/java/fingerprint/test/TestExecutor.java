/*
 * Base for an SNR executor that holds an ItemParser; subclasses implement the prepare and start
 * steps.
 */
package fingerprint.test;

import parser.ItemParser;

public abstract class TestExecutor {
    public final ItemParser state;
    public TestExecutor(ItemParser st) {
        state = st;
    }
    public abstract void prepare(PrepareListener listener);
    public abstract void start(PassListener listener);
}
