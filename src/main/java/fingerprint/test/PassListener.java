/*
 * Success callback that receives the parsed test items; failure goes through the inherited onFail.
 */
package fingerprint.test;

import java.util.List;

public interface PassListener extends FailListener {
    void onPass(List<TestItem> result);
}
