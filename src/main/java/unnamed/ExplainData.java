/*
 * The explanation sheet of a task (task/explain): weak item, summary text, good voices and per-
 * subject question analysis.
 */
package unnamed;

import java.util.List;

public class ExplainData {
    private ExplainItem item;
    private String text;
    private int type;
    private List<VoiceInfo> voices;
    /**
     * Each subject carries its own score, summaries and question list.
     */
    private List<Subject> subjects;

    public ExplainItem getItem() {
        return item;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    /**
     * The getters return the fields as they are, so a list missing from the payload comes back as
     * null, not as an empty list.
     */
    public List<VoiceInfo> getVoices() {
        return voices;
    }

    public List<Subject> getSubjects() {
        return subjects;
    }

    public static class Subject {
        private String title;
        private float score;
        private int scoreCount;
        /**
         * Four summary strings named A, B, D and F; the class has none named C or E.
         */
        private String summaryA;
        private String summaryB;
        private String summaryD;
        private String summaryF;
        private List<Question> questions;

        public String getTitle() {
            return title;
        }

        public float getScore() {
            return score;
        }

        public int getScoreCount() {
            return scoreCount;
        }

        public String getSummaryA() {
            return summaryA;
        }

        public String getSummaryB() {
            return summaryB;
        }

        public String getSummaryD() {
            return summaryD;
        }

        public String getSummaryF() {
            return summaryF;
        }

        public List<Question> getQuestions() {
            return questions;
        }
    }

    public static class Question {
        /**
         * Being transient, number is skipped by Java serialization and by Gson, so it is never
         * read from the payload and stays 0 until setNumber assigns it.
         */
        private transient int number;
        private String topicId;
        private String title;
        /**
         * correctRate is held apart from rightCount and answerCount; nothing here derives it from
         * them, so each shows whatever value was received.
         */
        private int correctRate;
        private int rightCount;
        private int answerCount;

        public int getNumber() {
            return number;
        }

        /**
         * The only setter in the file, needed because number is never filled from the payload.
         */
        public void setNumber(int number) {
            this.number = number;
        }

        public String getTopicId() {
            return topicId;
        }

        public String getTitle() {
            return title;
        }

        public int getCorrectRate() {
            return correctRate;
        }

        public int getRightCount() {
            return rightCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }
    }
}
