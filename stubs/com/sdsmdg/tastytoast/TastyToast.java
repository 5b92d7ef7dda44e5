// Small working replacement for TastyToast: a plain Toast (the type only styles the original, so it is ignored).
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public final class TastyToast {
    private TastyToast() {
    }

    /** Shows the toast and returns it; length 1 is long, anything else short. */
    public static Toast makeText(Context context, String text, int length, int type) {
        Toast toast = Toast.makeText(context, text, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
