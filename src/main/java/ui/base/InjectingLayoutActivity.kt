package ui.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import injection.DispatchingInjector
import injection.HasInjector
import injection.Injector

/**
 * An activity with a content layout whose members the application's injector fills before
 * super.onCreate runs; the member injector sets both injectors of it.
 */
abstract class InjectingLayoutActivity(@LayoutRes contentLayoutId: Int) :
    AppCompatActivity(contentLayoutId), HasInjector {

    lateinit var androidInjector: DispatchingInjector

    lateinit var supportFragmentInjector: DispatchingInjector

    override fun androidInjector(): Injector = androidInjector

    override fun onCreate(savedInstanceState: Bundle?) {
        // The application must hand out an injector; otherwise creating this activity fails at once.
        val app = application as? HasInjector
            ?: throw RuntimeException("${application.javaClass.canonicalName} does not implement ${HasInjector::class.java.canonicalName}")
        app.androidInjector().inject(this)
        super.onCreate(savedInstanceState)
    }
}
