/*
 * Handles a click on the pay item: hides the red point, records today so the point stays hidden,
 * then calls the pay callback if one is set.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.eltavo.pay.sdk.window.ZYFloatView;

import java.util.Calendar;

public class PayClickListener implements View.OnClickListener {

    private final View redPointView;
    private final Context context;

    public PayClickListener(View redPointView, Context context) {
        this.redPointView = redPointView;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        redPointView.setVisibility(View.GONE);
        // Stores today's day of the year under DAY_KEY; the tests show that a stored day equal to
        // today keeps the red point off on later shows.
        context.getSharedPreferences(ZYFloatView.SHARE_PREFS_NAME, 0).edit()
                .putInt(ZYFloatView.DAY_KEY, Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).apply();
        // Runs after the red point is cleared, and only when a callback is registered.
        if (ZYFloatView.getPayCallback() != null) {
            ZYFloatView.getPayCallback().onPay();
        }
    }
}
