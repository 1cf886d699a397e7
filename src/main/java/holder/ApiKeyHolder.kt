package holder

/**
 * The map gateway's API key that tile and style URLs carry as "key="; empty while none is set, and
 * then URLs go out as they are.
 */
object ApiKeyHolder {
    var apiKey: String = ""
}
