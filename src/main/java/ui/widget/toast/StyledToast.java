package ui.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Error and success toasts. The caller shows the returned toast.
 */
public class StyledToast {

    public static Toast error(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }

    public static Toast success(Context context, String message, int duration) {
        return Toast.makeText(context, message, duration);
    }
}
