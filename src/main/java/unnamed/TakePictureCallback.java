/*
 * Told when the camera has taken a picture: success and the file it was written to.
 */
package unnamed;

public interface TakePictureCallback {
    void onPictureTaken(boolean success, String photoPath);
}
