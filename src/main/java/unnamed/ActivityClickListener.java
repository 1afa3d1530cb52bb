/*
 * Opens a web page on click: the URL is read from a string resource found by name at click time,
 * then passed to the system in a view intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class ActivityClickListener implements View.OnClickListener {

    private final Context context;
    private final String urlName;

    public ActivityClickListener(Context context) {
        this(context, "zy_float_activity_url");
    }

    ActivityClickListener(Context context, String urlName) {
        this.context = context;
        this.urlName = urlName;
    }

    @Override
    public void onClick(View v) {
        // If no string has this name, the lookup gives 0, and getString throws for that id.
        String url = context.getString(ResourceUtil.getStringId(context, urlName));
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
