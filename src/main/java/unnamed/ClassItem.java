/*
 * A class or a layer the check list can be filtered by (type "class" or "layer").
 */
package unnamed;

public class ClassItem {
    private String type;
    private String name;
    private String id;
    private String scId;
    private String layerId;

    public String getType() {
        return type;
    }

    /**
     * The single name serves as the class name or the layer name; getClassName and getLayerName
     * both return it.
     */
    public String getName() {
        return name;
    }

    public String getClassName() {
        return name;
    }

    public String getLayerName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getScId() {
        return scId;
    }

    /**
     * Returns scId, not id.
     */
    public String getClassId() {
        return scId;
    }

    public String getLayerId() {
        return layerId;
    }

    /**
     * Sets only the type; name and the ids stay null.
     */
    public ClassItem(String type) {
        this.type = type;
    }

    public ClassItem(String type, String name, String id, String scId, String layerId) {
        this.type = type;
        this.name = name;
        this.id = id;
        this.scId = scId;
        this.layerId = layerId;
    }
}
