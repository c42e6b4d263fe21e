/*
 * Serializable pair of a `privilege` string and a long `cat` value.
 */
package app.matter;

import java.io.Serializable;

public class MatterCategory implements Serializable {
    public String privilege;
    public long cat;

    @Override
    public String toString() {
        return "MatterCat{" +
                "privilege='" + privilege + '\'' +
                ", cat=" + cat +
                '}';
    }
}
