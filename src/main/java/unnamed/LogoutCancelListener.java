/*
 * Click handler that only dismisses its dialog, leaving the float and the logout callback
 * untouched.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

public class LogoutCancelListener implements View.OnClickListener {

    private final Dialog dialog;

    public LogoutCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
