package lib.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain message toast. The caller shows the returned toast.
 */
public class CustomToast {

    public static Toast makeText(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
