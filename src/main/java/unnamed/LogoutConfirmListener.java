/*
 * Confirms a logout in order: dismisses the dialog, removes the float from the window, then tells
 * the game.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.eltavo.pay.sdk.window.ZYFloatView;

public class LogoutConfirmListener implements View.OnClickListener {

    private final Dialog dialog;

    public LogoutConfirmListener(Dialog dialog, Context context) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ZYFloatView.removeFloat();
        // The callback is optional; with none set, the float is still removed.
        if (ZYFloatView.getLogoutCallback() != null) {
            ZYFloatView.getLogoutCallback().onLogout();
        }
    }
}
