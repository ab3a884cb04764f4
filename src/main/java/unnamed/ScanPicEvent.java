/*
 * EventBus event: the user asked to scan a QR code; the main screen opens the scanner.
 */
package unnamed;

public class ScanPicEvent {
}
