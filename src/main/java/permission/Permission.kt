/*
 * Models one Android permission as a name plus a mutable PermissionState that PermissionManager
 * updates. Equality and hashing use only the name. The companion lazily builds one shared instance
 * per permission through PermissionFactory.
 */
package permission

class Permission(val name: String) {

    /**
     * Stays NOT_FOUND until a manager check or a system result assigns a state.
     */
    var state: PermissionState = PermissionState.NOT_FOUND

    /**
     * State is ignored here: two instances named android.permission.CAMERA are equal even when one
     * is GRANTED and the other DENIED, which matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        when {
            other == null -> {
                return false
            }
            other is Permission -> {
                return other.name == name
            }
            else -> return super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    /**
     * Prints, for example, GRANTED: android.permission.CAMERA.
     */
    override fun toString(): String {
        return "${state.name}: $name"
    }

    companion object {
        /**
         * Each factory serves as the lazy initializer, so the first access creates the Permission
         * and later accesses return that same object. A state written on it is therefore seen by
         * every holder.
         */
        val getAccountsPermission by lazy(PermissionFactory.GET_ACCOUNTS)

        val cameraPermission by lazy(PermissionFactory.CAMERA)

        val fineLocationPermission by lazy(PermissionFactory.ACCESS_FINE_LOCATION)

        val coarseLocationPermission by lazy(PermissionFactory.ACCESS_COARSE_LOCATION)

        val recordAudioPermission by lazy(PermissionFactory.RECORD_AUDIO)

        val readCalendarPermission by lazy(PermissionFactory.READ_CALENDAR)

        val writeCalendarPermission by lazy(PermissionFactory.WRITE_CALENDAR)

        val readContactsPermission by lazy(PermissionFactory.READ_CONTACTS)

        val writeContactsPermission by lazy(PermissionFactory.WRITE_CONTACTS)

        val readExternalStoragePermission by lazy(PermissionFactory.READ_EXTERNAL_STORAGE)

        val writeExternalStoragePermission by lazy(PermissionFactory.WRITE_EXTERNAL_STORAGE)

        val callPhonePermission by lazy(PermissionFactory.CALL_PHONE)

        val bodySensorsPermission by lazy(PermissionFactory.BODY_SENSORS)

        val readSmsPermission by lazy(PermissionFactory.READ_SMS)

        val receiveSmsPermission by lazy(PermissionFactory.RECEIVE_SMS)

        val sendSmsPermission by lazy(PermissionFactory.SEND_SMS)

        val bluetoothPermission by lazy(PermissionFactory.BLUETOOTH)

        val bluetoothAdminPermission by lazy(PermissionFactory.BLUETOOTH_ADMIN)
    }
}
