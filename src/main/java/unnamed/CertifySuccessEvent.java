/*
 * EventBus event: the teacher's phone number was certified.
 */
package unnamed;

public class CertifySuccessEvent {
}
