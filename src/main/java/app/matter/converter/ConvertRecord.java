package app.matter.converter;

import java.util.List;

/**
 * Attribute values as the Matter device handlers pass them to and from the data points. action:
 * 0 undefined, 1 report, 2 read, 4 write.
 */
public class ConvertRecord<T> {
    public int action;
    public List<AttributeWrite<T>> writes;

    public ConvertRecord() {
    }

    public ConvertRecord(int action, List<AttributeWrite<T>> writes) {
        this.action = action;
        this.writes = writes;
    }

    /**
     * One attribute of one endpoint; valueType "1" is a Boolean value, "2" an Integer.
     */
    public static class AttributeWrite<T> {
        public int clusterId;
        public int attributeId;
        public int endpointId;
        public String valueType;
        public T value;

        @Override
        public String toString() {
            return "endpoint " + endpointId + " cluster " + clusterId + " attribute " + attributeId + " = " + value;
        }
    }
}
