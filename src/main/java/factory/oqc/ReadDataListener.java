/*
 * Callback taking a read-data result code and one detail value.
 */
package factory.oqc;

public interface ReadDataListener {
    void onReadData(int resultCode, int detail);
}
