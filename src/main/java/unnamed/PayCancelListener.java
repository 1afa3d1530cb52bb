/*
 * Hides ZYFloatView's pay status text and its cancel button together when clicked.
 */
package unnamed;

import android.view.View;

import com.eltavo.pay.sdk.window.ZYFloatView;

public class PayCancelListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ZYFloatView.getPayStatusText().setVisibility(View.GONE);
        ZYFloatView.getCancelButton().setVisibility(View.GONE);
    }
}
