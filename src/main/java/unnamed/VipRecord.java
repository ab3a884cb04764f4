/*
 * A student's VIP purchase record (shown by the history adapter; no member is read yet).
 */
package unnamed;

public class VipRecord {
}
