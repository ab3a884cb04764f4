/*
 * EventBus event: the teacher changed the password.
 */
package unnamed;

public class PasswordChangedEvent {
}
