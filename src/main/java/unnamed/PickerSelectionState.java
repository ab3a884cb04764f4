/*
 * The album picker's images and their selection order (0 = not selected, else 1, 2, ...), shared
 * with the full-screen album preview.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class PickerSelectionState {
    public static ArrayList<Uri> uriList;
    public static ArrayList<String> pathList;
    public static int[] selectOrders;
}
