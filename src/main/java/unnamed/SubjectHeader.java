/*
 * Header row of one part of a paper on the topic tab: title, full score, student count and the
 * part's statistics texts.
 */
package unnamed;

/**
 * An immutable holder of eight already formatted strings. All fields are final and set once in the
 * constructor, and there are no setters.
 */
public class SubjectHeader {
    private final String title;
    private final String score;
    private final String studentCount;
    private final String summaryA;
    private final String summaryB;
    private final String scoreCount;
    private final String summaryF;
    private final String summaryD;

    /**
     * The arguments are all Strings, so swapping two of them still compiles. They must follow the
     * order title, score, studentCount, summaryA, summaryB, scoreCount, summaryF, summaryD.
     */
    public SubjectHeader(String title, String score, String studentCount, String summaryA, String summaryB,
            String scoreCount, String summaryF, String summaryD) {
        this.title = title;
        this.score = score;
        this.studentCount = studentCount;
        this.summaryA = summaryA;
        this.summaryB = summaryB;
        this.scoreCount = scoreCount;
        this.summaryF = summaryF;
        this.summaryD = summaryD;
    }

    public String getTitle() { return title; }
    public String getScore() { return score; }
    public String getStudentCount() { return studentCount; }
    public String getSummaryA() { return summaryA; }
    public String getSummaryB() { return summaryB; }
    public String getScoreCount() { return scoreCount; }
    public String getSummaryF() { return summaryF; }
    public String getSummaryD() { return summaryD; }
}
