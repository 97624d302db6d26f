package fingerprint.spec;

import java.util.List;

/**
 * Reads the text of a test result into its items.
 */
public interface DataListener {
    List parse(String data);
}
