/*
 * Builds a 12-byte array and returns it as a String decoded with the platform default charset.
 * Eleven bytes come from fixed constants and one comes from base, so the result changes with base
 * only at index 4.
 */
package uz.agr.sdk;

public final class ValueBytesText {
    public final int base;
    public int current;

    public ValueBytesText(int base) {
        this.base = base;
    }

    @Override
    public String toString() {
        byte[] bytes = new byte[12];
        this.current = 246012589;
        bytes[0] = (byte) 117;
        this.current = -1992841278;
        bytes[1] = (byte) 562042;
        this.current = -1005017663;
        bytes[2] = (byte) 102810926;
        this.current = -2014476841;
        bytes[3] = (byte) 2227041;
        // The (byte) cast keeps the low 8 bits of base shifted right unsigned by 14. For example,
        // base 16384 gives 1 and base 32768 gives 2.
        bytes[4] = (byte) ((this.current = base) >>> 14);
        this.current = -887620715;
        bytes[5] = (byte) 425918322;
        this.current = 1958325250;
        bytes[6] = (byte) 7470;
        this.current = -354617366;
        bytes[7] = (byte) 240499;
        this.current = 630252813;
        bytes[8] = (byte) 2404;
        this.current = 1455341107;
        bytes[9] = (byte) 1387;
        this.current = -1473349603;
        bytes[10] = (byte) 43054;
        this.current = 178646970;
        bytes[11] = (byte) 85;
        return new String(bytes);
    }
}
