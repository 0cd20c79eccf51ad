// Stand-in for Mobile Vision's Barcode: a read code and the text it holds.
package com.google.android.gms.vision.barcode;

public class Barcode {

    public static final int QR_CODE = 256;

    public String displayValue;
}
