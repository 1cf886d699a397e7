package de.renmeno.mobile.travelsuite.util.androidPlatform.sharedViewElements

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** The text view that ScalableTextView resizes with the font-scaling setting. */
open class BaseScalableTextView(context: Context, attributeSet: AttributeSet?) :
    AppCompatTextView(context, attributeSet)
