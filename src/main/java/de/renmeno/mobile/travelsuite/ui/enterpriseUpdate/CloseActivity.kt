/*
 * Finishes itself and every activity below it in the task that shares its affinity.
 */
package de.renmeno.mobile.travelsuite.ui.enterpriseUpdate

import android.os.Bundle
import ui.hilt.activity.HiltBaseActivity

class CloseActivity : HiltBaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finishAffinity()
    }

}
