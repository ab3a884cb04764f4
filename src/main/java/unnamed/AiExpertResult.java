/*
 * AI expert review of an essay (/api/ai/write-expert), one text per aspect.
 */
package unnamed;

/**
 * Holds six review texts of an essay, one per aspect; nothing in the class sets them, and each
 * getter returns its field unchanged, or null if it was never filled.
 */
public class AiExpertResult {
    private String contentReview;
    private String word;
    private String paras;
    private String summary;
    private String larded;
    private String comparison;

    public String getContentReview() {
        return contentReview;
    }

    public String getWord() {
        return word;
    }

    public String getParas() {
        return paras;
    }

    public String getSummary() {
        return summary;
    }

    public String getLarded() {
        return larded;
    }

    public String getComparison() {
        return comparison;
    }
}
