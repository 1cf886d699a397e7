/* Stand-in for the consentmanager CMP SDK's log levels (the vendor SDK can't be had). */
package types

enum class LogLevel {
    DEBUG, INFO, ERROR
}
