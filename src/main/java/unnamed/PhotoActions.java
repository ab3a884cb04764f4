/*
 * Row actions of the taken-photos sheet, answered by the photo grading screen.
 */
package unnamed;

public final class PhotoActions {
    public interface Listener {
        void onPreview(int position);

        void onRemove(int position);

        void onRetry(int position);
    }
}
