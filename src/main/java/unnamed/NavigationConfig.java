/*
 * What the bottom navigation shows for the assistant entry, made from the city configuration.
 */
package unnamed;

public class NavigationConfig {
    public boolean enabled;
    public String iconUrl;

    public static NavigationConfig fromConfig(CityComConfig config) {
        NavigationConfig c = new NavigationConfig();
        c.enabled = config != null && config.enabled;
        c.iconUrl = config == null ? null : config.iconUrl;
        return c;
    }

    public static NavigationConfig disabled() {
        return new NavigationConfig();
    }
}
