/*
 * Notice silent-mode state (no caller reads it).
 */
package unnamed;

public class SilentMode {
}
