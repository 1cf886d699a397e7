/* Stand-in for the consentmanager CMP SDK's error kinds (the vendor SDK can't be had). */
package types

enum class CmpError {
    NETWORK_ERROR, TIMEOUT_ERROR, CONSENT_DATA_READ_WRITE_ERROR, CONSENT_LAYER_ERROR
}
