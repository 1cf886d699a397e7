/*
 * Lists third-party licenses and shows the text of a license once one is selected. License
 * metadata is read from a raw resource into LicenseViewModel, and its items LiveData feeds the
 * list fragment. A selectedLicense value swaps in a detail fragment, sets the page title and asks
 * the view model to load that license's text from a second raw resource. onCreate must call
 * initBinding first, because the superclass onCreate and the data-binding layout are set up there.
 */
package de.renmeno.coreui.licenses.ui

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import app.binding.ToolbarBinding
import com.google.android.material.appbar.MaterialToolbar
import app.inject.InjectingActivity
import injection.Injector
import app.web.LicensesListFragment
import app.web.LicensesDetailFragment
import app.resources2.RawResources
import licensing.LicenseViewModel
import res.R
import javax.inject.Inject

open class LicensesActivity : InjectingActivity() {

    /**
     * Declared final so subclasses cannot change which injector this activity uses.
     */
    final override fun androidInjector(): Injector {
        return  super.androidInjector()
    }

    private val layoutRes: Int = R.layout.core_activity_licenses

    /**
     * Assigned in initBinding and only valid after that call.
     */
    private lateinit var binding: ViewDataBinding


    @Inject lateinit var viewModel: LicenseViewModel
    /**
     * A new instance is created on every onCreate, including after recreation.
     */
    lateinit var listFragment: LicensesListFragment

    // Lets the intent's extras be unparcelled with the activity's class loader
    fun intentWithClassLoader(): Intent? {
        // apply hands back the same intent, or null when there is none.
        return super.getIntent()?.apply { setExtrasClassLoader(classLoader) }
    }

    /**
     * Because getIntent is overridden, every call to it on this activity returns the intent with
     * the class loader already set.
     */
    final override fun getIntent(): Intent? = intentWithClassLoader()

    fun initBinding(savedInstanceState: Bundle?) {
        // super.onCreate runs here rather than in onCreate. Setting lifecycleOwner lets
        // LiveData-backed binding expressions follow this activity's lifecycle.
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, layoutRes)
        binding.lifecycleOwner = this
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        initBinding(savedInstanceState)
        listFragment = LicensesListFragment()

        setSupportActionBar(findViewById<MaterialToolbar>(R.id.uiToolbar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            show()
        }

        (binding as ToolbarBinding).viewModel = viewModel

        // Each new items value goes to the listFragment instance created in this onCreate.
        viewModel.items.observe(this, Observer {
            listFragment.displayItems(it)
        })
        // The detail fragment opens only for a non-null selection and only when the detail
        // fragment is not already showing. This keeps a redelivered selection, such as after
        // recreation, from stacking a second detail fragment.
        viewModel.selectedLicense.observe(this, Observer { licenseClickItem ->
            if (licenseClickItem != null &&
                supportFragmentManager.findFragmentById(R.id.uiLicensesContainer) !is LicensesDetailFragment
            ) {
                val currentFragment = supportFragmentManager.findFragmentById(R.id.uiLicensesContainer)
                val transaction = supportFragmentManager.beginTransaction()
                if (currentFragment != null) transaction.remove(currentFragment)
                transaction.replace(R.id.uiLicensesContainer, LicensesDetailFragment(), LicensesDetailFragment::class.java.simpleName)
                // Back pops the detail and brings back the fragment that was in the container.
                transaction.addToBackStack(LicensesDetailFragment::class.java.simpleName)
                transaction.commit()
                // pageTitle is set to the selected license's name.
                viewModel.pageTitle.value = licenseClickItem.name
                viewModel.loadLicenseDetail(resources.openRawResource(RawResources.third_party_licenses), licenseClickItem)
            }
        })


        // The observers are registered before the metadata load is requested.
        viewModel.loadItems(resources.openRawResource(R.raw.third_party_license_metadata))


        // The list fragment is added only when the container is empty, so a fragment restored
        // after recreation, list or detail, is kept.
        if (supportFragmentManager.findFragmentById(R.id.uiLicensesContainer) !is LicensesListFragment) {
            if (supportFragmentManager.findFragmentById(R.id.uiLicensesContainer) == null) {
                supportFragmentManager
                        .beginTransaction().add(R.id.uiLicensesContainer, listFragment)
                        .commit()
            }
        }
    }

    /**
     * Up acts like back, so it pops the detail back-stack entry when one is present.
     */
    final override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true;
    }



}
