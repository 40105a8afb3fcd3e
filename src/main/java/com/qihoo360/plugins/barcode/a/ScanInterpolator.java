/*
 * Maps animation progress to a triangle wave: 0 to 1 over the first quarter, back to 0 by the
 * half, down to -1 by three quarters and back to 0 at the end.
 */
package com.qihoo360.plugins.barcode.a;

import android.view.animation.Interpolator;

class ScanInterpolator implements Interpolator {

    final PreviewActivity activity;

    ScanInterpolator(PreviewActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    public float getInterpolation(float input) {
        // Example: 0.125 gives 0.5, and 0.6 gives (0.5 - 0.6) * 4 = -0.4. With the scan
        // translation of half the parent, that is -0.2 of the parent height.
        if (input < 0.25f) {
            return input * 4f;
        } else if (input < 0.5f) {
            return (float) (0.5 - input) * 4f;
        } else if (input < 0.75f) {
            return (float) (0.5 - input) * 4f;
        } else {
            return (float) (input - 1.0) * 4f;
        }
    }
}
