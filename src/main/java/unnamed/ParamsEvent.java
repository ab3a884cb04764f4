/*
 * EventBus event: the condition filters chose values; the map holds them by condition tag.
 */
package unnamed;

import java.util.Map;

public class ParamsEvent {
    private final Map<String, Object> params;

    public ParamsEvent(Map<String, Object> params) {
        this.params = params;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
