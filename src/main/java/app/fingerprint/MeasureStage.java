/*
 * Enum of three measurement stages, each holding a label that toString returns and a layoutRes
 * value chosen once, when the enum loads, by whether BinaryTypeChecker.isFactoryBinary() returns
 * true.
 */
package app.fingerprint;

import app.fingerprint.test2.BinaryTypeChecker;

public enum MeasureStage {
    INIT_STAGE("INIT_STAGE", BinaryTypeChecker.isFactoryBinary() ? 2131558608 : 2131558650),
    RELEASE_STAGE("RELEASE_STAGE", BinaryTypeChecker.isFactoryBinary() ? 2131558610 : 2131558651),
    MEASURING_STAGE("MEASURING_STAGE", BinaryTypeChecker.isFactoryBinary() ? 2131558589 : 2131558649);

    public final String label;
    public final int layoutRes;

    /**
     * Each constant is a single shared instance, so finished is shared app-wide.
     */
    public boolean finished = false;

    private MeasureStage(String label, int layoutResId) {
        this.label = label;
        this.layoutRes = layoutResId;
    }

    @Override
    public final String toString() {
        return label;
    }
}
