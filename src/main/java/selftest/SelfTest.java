package selftest;

/**
 * A sensor self test: run() performs it and tells whether it passed.
 */
public interface SelfTest {
    boolean run();
}
