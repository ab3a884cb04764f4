/*
 * AI writing guide for an essay (/api/ai/write-guide).
 */
package unnamed;

public class WriteScoreResult {
    private String essayAdvice;

    public String getEssayAdvice() {
        return essayAdvice;
    }
}
