/*
 * Resolves a drawable from its name string at run time with getIdentifier, looking only in the
 * app's own package.
 */
package unnamed;

import android.content.Context;

/**
 * Finds the app's resources by name.
 */
public class ResourceLookup {

    /**
     * Returns the id of the drawable with that name, or 0 when there is none.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
