/*
 * Envelope of the action-log server: {"data": T, "info": String}; data null or an empty list is
 * a failure carrying info.
 */
package unnamed;

public class ActionLogResponse<T> {
    public T data;
    public String info;
}
