/*
 * Hosts the loading layout, which is inflated from LoadingBinding into this ConstraintLayout when
 * the view is constructed; init then passes the XML attributes to setup.
 */
package de.renmeno.mobile.shared.ui.shared.viewElements

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.LoadingBinding

class LoadingView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val binding = LoadingBinding.inflate(LayoutInflater.from(this.context), this)

    init {
        setup(attrs)
    }

    fun setup(attrs: AttributeSet?) {
    }
}
