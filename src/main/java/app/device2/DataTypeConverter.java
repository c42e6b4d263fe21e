/*
 * Converts between numeric type code strings and type names in both directions over the same nine
 * pairs, for example "6" to "TEXT" and "text" back to "6". Matching ignores case, and any input
 * outside the nine pairs, such as "LONG" or "10", is returned unchanged, so unknown values pass
 * through both ways intact.
 */
package app.device2;

public class DataTypeConverter {

    /**
     * A null argument throws NullPointerException, since equalsIgnoreCase is called on it.
     */
    public static String toTypeName(String typeCode) {
        if (typeCode.equalsIgnoreCase("2")) {
            return "INT";
        }
        if (typeCode.equalsIgnoreCase("3")) {
            return "FLOAT";
        }
        if (typeCode.equalsIgnoreCase("4")) {
            return "DOUBLE";
        }
        if (typeCode.equalsIgnoreCase("5")) {
            return "ENUM";
        }
        if (typeCode.equalsIgnoreCase("7")) {
            return "DATE";
        }
        if (typeCode.equalsIgnoreCase("6")) {
            return "TEXT";
        }
        if (typeCode.equalsIgnoreCase("1")) {
            return "BOOL";
        }
        if (typeCode.equalsIgnoreCase("8")) {
            return "STRUCT";
        }
        if (typeCode.equalsIgnoreCase("9")) {
            return "ARRAY";
        }
        return typeCode;
    }

    /**
     * The names are all distinct, so the order of the checks changes no result.
     */
    public static String toTypeCode(String typeName) {

        if (typeName.equalsIgnoreCase("INT")) {
            return "2";
        }
        if (typeName.equalsIgnoreCase("FLOAT")) {
            return "3";
        }
        if (typeName.equalsIgnoreCase("DOUBLE")) {
            return "4";
        }
        if (typeName.equalsIgnoreCase("ENUM")) {
            return "5";
        }
        if (typeName.equalsIgnoreCase("DATE")) {
            return "7";
        }
        if (typeName.equalsIgnoreCase("TEXT")) {
            return "6";
        }
        if (typeName.equalsIgnoreCase("BOOL")) {
            return "1";
        }
        if (typeName.equalsIgnoreCase("STRUCT")) {
            return "8";
        }
        if (typeName.equalsIgnoreCase("ARRAY")) {
            return "9";
        }
        return typeName;
    }

}
