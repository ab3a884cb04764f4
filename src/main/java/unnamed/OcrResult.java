/*
 * Text recognised in an image (/api/ai/image-ocr).
 */
package unnamed;

public class OcrResult {
    private String content;

    public String getContent() {
        return content;
    }
}
