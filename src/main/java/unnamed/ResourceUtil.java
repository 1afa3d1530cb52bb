/*
 * Finds resource ids by name at run time, with one method per resource type, all going through
 * getIdentifier. Callers need no generated R class. An unknown name gives 0, which later resource
 * calls reject.
 */
package unnamed;

import android.content.Context;

public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getDimenId(Context context, String name) {
        return getId(context, name, "dimen");
    }

    public static int getDrawableId(Context context, String name) {
        return getId(context, name, "drawable");
    }

    public static int getIdId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    private static int getId(Context context, String name, String type) {
        // The lookup uses the context's package name, so it finds the resources of the app that
        // hosts this code.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
