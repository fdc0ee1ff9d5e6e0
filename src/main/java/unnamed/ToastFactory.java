/*
 * Makes a short toast from a string resource; the caller must still call show.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

public class ToastFactory {

    public static Toast create(Context context, int stringId) {
        return Toast.makeText(context, stringId, Toast.LENGTH_SHORT);
    }
}
