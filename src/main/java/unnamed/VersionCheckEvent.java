/*
 * EventBus event: the main screen is up; the home page checks for an app upgrade, then the WeChat-unbind alert and its guides.
 */
package unnamed;

public class VersionCheckEvent {
}
