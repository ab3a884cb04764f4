/*
 * The explanation sheet of a task (api/teacher/task/explain): the weak-point item, a summary text,
 * the best voices of a speaking task (type 1) and the subjects with their questions.
 */
package unnamed;

import java.util.List;

public class ExplainData {
    private ExplainItem item;
    private String text;
    private int type;
    private List<VoiceInfo> voices;
    private List<Subject> subjects;

    public ExplainItem getItem() { return item; }
    public String getText() { return text; }
    public int getType() { return type; }
    public List<VoiceInfo> getVoices() { return voices; }
    public List<Subject> getSubjects() { return subjects; }

    /** One part of the paper with its statistics and questions. */
    public static class Subject {
        private String title;
        private int score;
        private int scoreCount;
        private String summaryA;
        private String summaryB;
        private String summaryD;
        private String summaryF;
        private List<Question> questions;

        public String getTitle() { return title; }
        public int getScore() { return score; }
        public int getScoreCount() { return scoreCount; }
        public String getSummaryA() { return summaryA; }
        public String getSummaryB() { return summaryB; }
        public String getSummaryD() { return summaryD; }
        public String getSummaryF() { return summaryF; }
        public List<Question> getQuestions() { return questions; }
    }

    /** One question with its rate of correct answers; number runs across the whole paper. */
    public static class Question {
        private int number;
        private String topicId;
        private String title;
        private int correctRate;
        private int rightCount;
        private int answerCount;

        public int getNumber() { return number; }
        public void setNumber(int number) { this.number = number; }
        public String getTopicId() { return topicId; }
        public String getTitle() { return title; }
        public int getCorrectRate() { return correctRate; }
        public int getRightCount() { return rightCount; }
        public int getAnswerCount() { return answerCount; }
    }
}
