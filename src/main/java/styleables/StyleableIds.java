/*
 * Three fixed int arrays of resource ids, each sorted in ascending numeric order; the arrays are
 * public and not copied, so a write to an element is seen by every reader.
 */
package styleables;

public abstract class StyleableIds {
    public static final int[] themeAttrs = {
        0x010101a5,
        0x0101031f,
        0x01010647,
        0x7f030029,
        0x7f0300a0};
    public static final int[] layoutAttrs = {
        0x7f030086,
        0x7f030087,
        0x7f030088,
        0x7f030089,
        0x7f03008a,
        0x7f03008b,
        0x7f03008c};
    public static final int[] styleAttrs = {
        0x01010532,
        0x01010533,
        0x0101053f,
        0x0101056f,
        0x01010570,
        0x7f030084,
        0x7f03008d,
        0x7f03008e,
        0x7f03008f,
        0x7f03011b};
}
