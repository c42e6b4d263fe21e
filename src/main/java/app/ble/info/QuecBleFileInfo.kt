/*
 * Plain holder for a file's component name, file name, path, component type and target version.
 * Equality and hashing are defined over all five fields.
 */
package app.ble.info

class QuecBleFileInfo(
    val componentName: String,
    val fileName: String,
    val path: String,
    val componentType: Int,
    val targetVersion: String
) {
    /**
     * Each of the five fields must match by value for two instances to be equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is QuecBleFileInfo) return false

        if (this.componentName != o.componentName) return false
        if (this.fileName != o.fileName) return false
        if (this.path != o.path) return false
        if (this.componentType != o.componentType) return false
        if (this.targetVersion != o.targetVersion) return false
        return true
    }

    /**
     * Folds in the same five fields that equals compares, multiplying by 31 at each step, so equal
     * instances hash alike.
     */
    override fun hashCode(): Int {
        var result = componentName.hashCode()
        result = result * 31 + fileName.hashCode()
        result = result * 31 + path.hashCode()
        result = result * 31 + componentType.hashCode()
        result = result * 31 + targetVersion.hashCode()
        return result
    }

    override fun toString(): String {
        return "QuecBleFileInfo(componentName=$componentName, fileName=$fileName, path=$path, componentType=$componentType, targetVersion=$targetVersion)"
    }

}
