/*
 * Builds one test row from a name, min and max limits and a result string. The constructor
 * classifies the result as integer, float or text and decides pass or fail against the limits
 * once. toString renders the row for logs.
 */
package fingerprint.test;

public final class TestItem {
    
    public static final int TYPE_ALPHA = 1;
    
    public static final int TYPE_INTEGER = 2;
    
    public static final int TYPE_FLOAT = 3;
    
    public final SpecResult spec;
    
    public final String name;
    
    public final String result;
    
    public TestItem(String nm, String min, String max, String res) {
        name = nm;
        result = res;
        spec = parseSpec(min, max, res);
    }
    
    private SpecResult parseSpec(String min, String max, String result) {
        SpecResult parsed = new SpecResult();
        // A result containing "e" is compared as text; otherwise its numeric type decides the comparison.
        if (result == null || !result.contains("e")) {
            try {
                // Integer is tried first, so "12" is TYPE_INTEGER, "12.5" falls through to
                // TYPE_FLOAT and "ok" ends as TYPE_ALPHA.
                Integer.parseInt(result);
                parsed.type = TYPE_INTEGER;
            } catch (NumberFormatException e1) {
                try {
                    Float.parseFloat(result);
                    parsed.type = TYPE_FLOAT;
                } catch (NumberFormatException e2) {
                    parsed.type = TYPE_ALPHA;
                }
            }
        } else {
            parsed.type = TYPE_ALPHA;
        }
        // With either limit missing there is no check: the spec shows "-" and the item passes
        // whatever the result is.
        if (SpecResult.isEmptyOrNa(min) || SpecResult.isEmptyOrNa(max)) {
            parsed.spec = "-"; 
            parsed.pass = true;
        } else {
            // For Float Type: Special formatting.
            if(parsed.type == TestItem.TYPE_FLOAT) {
                String minStr = Float.toString(Float.parseFloat(min));
                // Trailing zeros and then a bare point are stripped, e.g. "2.0" becomes "2." and
                // then "2", while "1.50" comes back from Float as "1.5" and stays.
                minStr = (minStr.contains(".")) ? minStr.replaceAll("0*$", "").replaceAll("\\.$", "") : minStr;
                String maxStr = Float.toString(Float.parseFloat(max));
                maxStr = (maxStr.contains(".")) ? maxStr.replaceAll("0*$", "").replaceAll("\\.$", "") : maxStr;
                parsed.spec = minStr + " ~ " + maxStr;
            } else {
                parsed.spec = min + " ~ " + max;
            }
            
            if(parsed.type == TestItem.TYPE_ALPHA) {
                // Text results pass only when they equal either limit, ignoring case.
                parsed.pass = (result.equalsIgnoreCase(min) || result.equalsIgnoreCase(max));
            } else {
                // Numeric results, integers included, are compared as floats against an inclusive
                // range: 5 with limits 1 and 5 passes, 5.1 fails. Limits that do not parse as
                // numbers throw NumberFormatException out of the constructor.
                parsed.pass = ((Float.parseFloat(result) >= Float.parseFloat(min)) && (Float.parseFloat(result) <= Float.parseFloat(max)));
            }
        }
        return parsed;
    }
    
    @Override
    public final String toString() {
        // parseSpec only ever stores strings in spec.spec, so this cast holds.
        return "Item [" + name + "]" + "  Spec [" + (String) spec.spec +"]" + "  Result [" + result + "]" + "  -> " + spec.pass;
    }
}
