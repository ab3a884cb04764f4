/*
 * One paper of a holiday task with its completion (holiday/detail).
 */
package unnamed;

public class TaskCmpBean {
}
