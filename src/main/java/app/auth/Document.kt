/*
 * Document value holding its id, sequence, properties and files.
 */
package app.auth

data class Document2(
    val id: String,
    val sequence: Long,
    val properties: Map<*, *>,
    val filesMap: Map<String, DocumentFile>
) {
}
