/*
 * Opens the URL from string resource zy_float_gift_url when clicked.
 */
package unnamed;

import android.content.Context;

public class GiftClickListener extends ActivityClickListener {

    public GiftClickListener(Context context) {
        super(context, "zy_float_gift_url");
    }
}
