/*
 * Upload credentials handed to the upload managers (the app reads no member).
 */
package unnamed;

public class UploadToken {
}
