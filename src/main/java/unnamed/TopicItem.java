/*
 * One analysed topic of a task (task/explain-detail): group (topic type), number, title, content,
 * options, answer, how many of its students answered and how many got it right, and its audio,
 * which the analysis page plays (duration in seconds, positions in milliseconds).
 */
package unnamed;

import java.util.List;

public class TopicItem implements PlayableItem {
    private String groupKey;
    private int number;
    private String typeName;
    private String title;
    private String content;
    private List<String> options;
    private String answer;
    private String audio;
    private int duration;
    private int answerCount;
    private int studentCount;
    private int rightCount;
    private int correctRate;
    private transient long progress;
    private transient boolean playing;

    public String getGroupKey() {
        return groupKey;
    }

    public int getNumber() {
        return number;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getOptions() {
        return options;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAudio() {
        return audio;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public int getStudentCount() {
        return studentCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    public int getCorrectRate() {
        return correctRate;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public long getDuration() {
        return duration * 1000L;
    }

    public boolean isResumable() {
        return progress > 0 && progress < getDuration();
    }

    public void resume(long position) {
        if (position < progress) SoundPlayer.getInstance().getPlayer().seekTo(progress);
    }
}
