/*
 * One practice element (a word, sentence or passage line) of a homework: row type 2 of the content
 * screens, or 3 when it has lines of its own. type and subType name its practice (e.g. "tx",
 * "word"), duration is the seconds it takes. saved is the choice the server holds, so an edit can
 * be told apart and undone. The book, unit, lesson and section ids and the contents are the form
 * an element takes in a publish request.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TaskItem implements SelectableItem {
    private String id;
    private String content;
    private String audio;
    private String type;
    private String subType;
    private int duration;
    private boolean selected;
    private List<TaskItem> children;
    private List<Object> contents;
    private String bookId;
    private String unitId;
    private String lessonId;
    private String sectionId;
    private transient boolean saved;
    private transient boolean playing;

    @Override
    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    @Override
    public String getAudio() {
        return audio;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public List<TaskItem> getChildren() {
        return children == null ? children = new ArrayList<>() : children;
    }

    @Override
    public void refreshChildren() {
        for (TaskItem child : getChildren()) {
            child.setSelected(selected);
        }
    }

    @Override
    public void notifyChanged() {
        saved = selected;
    }

    public boolean isModified() {
        return saved != selected;
    }

    public void reset() {
        selected = saved;
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /** A clip plays from its start each time. */
    @Override
    public boolean isResumable() {
        return false;
    }

    @Override
    public void resume(long position) {
    }

    @Override
    public void setProgress(long progress) {
    }

    @Override
    public int getItemType() {
        return getChildren().isEmpty() ? 2 : 3;
    }

    public void setContents(List<Object> contents) {
        this.contents = contents;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }
}
