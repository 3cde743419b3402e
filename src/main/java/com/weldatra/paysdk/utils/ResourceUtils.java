/*
 * Looks up a resource id by type and name in the app's own package; Android returns 0 when there
 * is none.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;

public class ResourceUtils {

    public static int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
