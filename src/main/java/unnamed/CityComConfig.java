/*
 * Per-city configuration entry (key "teacher-agent"): whether the assistant entry is on and its
 * icon.
 */
package unnamed;

public class CityComConfig {
    public boolean enabled;
    public String iconUrl;
}
