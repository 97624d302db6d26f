package magnetic;

/**
 * The magnetic sensor's self-test result, parsed from the comma list of the self-test node
 * (LoggerManager(5).runSelfTest): the init status and three rows of values (self test, ADC, DAC).
 */
public final class MagneticResultParser {
    /** The row shown when a section cannot be parsed. */
    public static final String[] defaultResult = {"NONE", "NONE", "NONE", "NONE"};

    public String[] rawResults;
    public boolean passed = true;
    /** "1" when the init status passed, "-1" when it failed, "NONE" when nothing was read. */
    public String initResult;
    public String[] selfTestResult;
    public String[] adcResult;
    public String[] dacResult;

    /**
     * Checks that each field of a section is a number and returns the section's values; a missing
     * or non-numeric field throws, which fails that section.
     */
    public String[] parseResult(String[] fields) {
        String[] values = new String[fields.length];
        for (int i = 0; i < fields.length; i++) {
            values[i] = String.valueOf(Integer.parseInt(fields[i].trim()));
        }
        return values;
    }
}
