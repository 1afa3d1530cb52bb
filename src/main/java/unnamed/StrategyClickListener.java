/*
 * Opens the URL from string resource zy_float_strategy_url when clicked.
 */
package unnamed;

import android.content.Context;

public class StrategyClickListener extends ActivityClickListener {

    public StrategyClickListener(Context context) {
        super(context, "zy_float_strategy_url");
    }
}
