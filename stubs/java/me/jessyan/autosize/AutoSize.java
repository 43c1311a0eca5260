// Stand-in for AutoSize (not served by any registry): this app adapts no screen density, only the member it calls.
package me.jessyan.autosize;

import android.app.Activity;

/**
 * Screen adaptation. The stand-in never changes the density, so there is nothing to cancel.
 */
public final class AutoSize {

    private AutoSize() {
    }

    /** Leaves the activity on the system density (which the stand-in never changed). */
    public static void cancelAdapt(Activity activity) {
    }
}
