/*
 * Errors of a photo-grading batch: the photos that could not be read and are not ignored.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.entity.BatchPhotoImage;

import java.util.List;

public class BatchErrorsResult {
    private List<BatchPhotoImage> images;

    public List<BatchPhotoImage> getImages() {
        return images;
    }
}
