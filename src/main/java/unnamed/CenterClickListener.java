/*
 * Click handler that opens ZYFloatView's logout dialog for the stored context; the logout itself
 * is left to the dialog.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.eltavo.pay.sdk.window.ZYFloatView;

public class CenterClickListener implements View.OnClickListener {

    private final Context context;

    public CenterClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        ZYFloatView.showLogoutDialog(context);
    }
}
