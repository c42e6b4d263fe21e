/*
 * Mutable holder of resource text fields and string arrays, all starting empty.
 */
package app.model

class ResourceInfo {
    var name: String = ""

    var description: String = ""

    var tags: Array<String> = emptyArray()

    var items: Array<String> = emptyArray()

    var url: String = ""

    var path: String = ""
}
