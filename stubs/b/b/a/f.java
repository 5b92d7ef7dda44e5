// Small working replacement for the material single-choice list dialog (the served one needs the old
// support library): an android.app.AlertDialog with a single-choice list and an optional positive button.
package b.b.a;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.Collection;

public class f {

    /** Told when the user picks an item. */
    public interface j {
        boolean a(f dialog, View view, int which, CharSequence text);
    }

    private AlertDialog dialog;

    private f() {
    }

    /** Marks the item at index as the checked one. */
    public void p(int index) {
        dialog.getListView().setItemChecked(index, true);
    }

    public static class d_2 {
        private final Context context;
        private CharSequence title;
        private CharSequence[] items = new CharSequence[0];
        private int selected = -1;
        private j callback;
        private CharSequence positiveText;

        public d_2(Context context) {
            this.context = context;
        }

        public d_2 i(CharSequence title) {
            this.title = title;
            return this;
        }

        public d_2 d(Collection<? extends CharSequence> items) {
            this.items = items.toArray(new CharSequence[0]);
            return this;
        }

        public d_2 f(int selectedIndex, j callback) {
            this.selected = selectedIndex;
            this.callback = callback;
            return this;
        }

        public d_2 g(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        /** Builds the dialog, shows it and returns it. */
        public f h() {
            f result = new f();
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setSingleChoiceItems(items, selected, (d, which) -> {
                        if (callback != null) {
                            ListView list = result.dialog.getListView();
                            View view = list.getChildAt(which - list.getFirstVisiblePosition());
                            callback.a(result, view, which, items[which]);
                        }
                    });
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, null);
            }
            result.dialog = builder.create();
            result.dialog.show();
            return result;
        }
    }
}
