/*
 * Maps an integer kind to a newly built Permission for one Android permission string. The
 * companion exposes one factory per kind, and Permission's companion uses these factories as lazy
 * initializers.
 */
package permission

class PermissionFactory(val kind:Int): () -> Permission {

    /**
     * Each call builds a fresh Permission in NOT_FOUND state. For example,
     * PermissionFactory.CAMERA has kind 6, so invoking it yields a Permission named
     * android.permission.CAMERA.
     */
    override operator fun invoke(): Permission = when(kind){
        // Kinds 0 to 16 have explicit branches. Kind 17, and any other value including negatives,
        // falls to the final else and yields WRITE_EXTERNAL_STORAGE.
        0 -> Permission("android.permission.GET_ACCOUNTS")
        1 -> Permission("android.permission.BLUETOOTH")
        2 -> Permission("android.permission.BLUETOOTH_ADMIN")
        3 -> Permission("android.permission.BODY_SENSORS")
        4 -> Permission("android.permission.READ_CALENDAR")
        5 -> Permission("android.permission.WRITE_CALENDAR")
        6 -> Permission("android.permission.CAMERA")
        7 -> Permission("android.permission.READ_CONTACTS")
        8 -> Permission("android.permission.WRITE_CONTACTS")
        9 -> Permission("android.permission.ACCESS_COARSE_LOCATION")
        10 -> Permission("android.permission.ACCESS_FINE_LOCATION")
        11 -> Permission("android.permission.RECORD_AUDIO")
        12 -> Permission("android.permission.CALL_PHONE")
        13 -> Permission("android.permission.READ_SMS")
        14 -> Permission("android.permission.RECEIVE_SMS")
        15 -> Permission("android.permission.SEND_SMS")
        16 -> Permission("android.permission.READ_EXTERNAL_STORAGE")
        else -> Permission("android.permission.WRITE_EXTERNAL_STORAGE")
    }

    /**
     * The number passed to each constant must match its branch in invoke, or the constant produces
     * a different permission string than its name suggests.
     */
    companion object {
        val GET_ACCOUNTS = PermissionFactory(0)

        val BLUETOOTH = PermissionFactory(1)

        val BLUETOOTH_ADMIN = PermissionFactory(2)

        val BODY_SENSORS = PermissionFactory(3)

        val READ_CALENDAR = PermissionFactory(4)

        val WRITE_CALENDAR = PermissionFactory(5)

        val CAMERA = PermissionFactory(6)

        val READ_CONTACTS = PermissionFactory(7)

        val WRITE_CONTACTS = PermissionFactory(8)

        val ACCESS_COARSE_LOCATION = PermissionFactory(9)

        val ACCESS_FINE_LOCATION = PermissionFactory(10)

        val RECORD_AUDIO = PermissionFactory(11)

        val CALL_PHONE = PermissionFactory(12)

        val READ_SMS = PermissionFactory(13)

        val RECEIVE_SMS = PermissionFactory(14)

        val SEND_SMS = PermissionFactory(15)

        val READ_EXTERNAL_STORAGE = PermissionFactory(16)

        val WRITE_EXTERNAL_STORAGE = PermissionFactory(17)
    }
}
