/*
 * The head of a holiday task's check screen (holiday/show).
 */
package unnamed;

public class TopInfoBean {
}
