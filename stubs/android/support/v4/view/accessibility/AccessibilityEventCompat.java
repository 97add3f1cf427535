// Replaces support-v4 r7's AccessibilityEventCompat, which lacks asRecord: Snackbar 2.11.0 calls it
// when its show animation ends, and the support library that has it is not served.
package android.support.v4.view.accessibility;

import android.view.accessibility.AccessibilityEvent;

public class AccessibilityEventCompat {
    public static AccessibilityRecordCompat asRecord(AccessibilityEvent event) {
        return new AccessibilityRecordCompat(event);
    }
}
