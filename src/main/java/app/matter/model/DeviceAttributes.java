package app.matter.model;

/**
 * Attribute values as the Matter device handlers pass them to and from the data points.
 */
public class DeviceAttributes {

    /**
     * One attribute of one endpoint; valueType "1" is a Boolean value, "2" an Integer.
     */
    public static class AttributeWrite<T> {
        public int clusterId;
        public int attributeId;
        public int endpointId;
        public String valueType;
        public T value;
    }
}
