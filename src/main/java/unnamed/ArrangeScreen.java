/*
 * The arrange screen as the basket callbacks reach it: it takes stored or removed practices into
 * its basket.
 */
package unnamed;

public interface ArrangeScreen {
    void onTaskAdded(PracticeTask task);

    void onTaskRemoved(PracticeTask task);

    void onTaskGroupAdded(TaskGroup group);

    void onTaskGroupRemoved(TaskGroup group);
}
