/*
 * Injects dependencies into one of three targets, chosen by the id set at construction: a club
 * card dialog fragment (0), a delete account fragment (1) or an external links static content
 * activity (any other id). The fragment constructors store the fragment in dependency, so inject
 * can scope its view model to that fragment through the component's view model factory. The
 * activity constructor instead stores two SingleCheck-cached providers in dependency and injector.
 * The object passed to inject must match the id, or its cast throws ClassCastException.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.account.delete.DeleteUserViewModel
import app.clubcard.ui.ClubCardDialogFragment
import app.inject.InjectionHelper
import membercard.WalletViewModel
import app.setup.CoreProvidersModule
import app.ticket.dialog.DeleteAccountFragment
import app.security.AppUtils
import maps.EmptyInjectorFactory
import de.renmeno.coreui.ExternalLinksStaticContentActivity
import de.renmeno.mobile.logincomponent.ui.clubcard.ScreenBrightnessIncreaser
import javax.inject.Provider
import injection.DispatchingInjector
import injection.Injector
import de.renmeno.mobile.travelsuite.util.androidPlatform.app.AppHelper
import dagger.internal.SingleCheck
import app.auth.LocalizedAttachmentFinder
import app.staticcontent.StaticContentWebViewClientFactory

/**
 * Members injector for the club card dialog (id 0), the delete account dialog (id 1)
 * and the external links activity (id 2).
 */
class ComponentInjector : Injector {
    /**
     * Selects the branch in inject. The fragment constructors set 0 or 1 and the activity
     * constructor sets 2.
     */
    @JvmField
    var id: Int

    /**
     * Holds the AppHelper in the fragment variants and this in the activity variant.
     */
    @JvmField
    val module: Any

    @JvmField
    val component: AppComponentBase

    /**
     * In the fragment variants, holds the fragment that owns the view model. In the activity
     * variant, holds a cached provider whose value is read as a LocalizedAttachmentFinder.
     */
    @JvmField
    val dependency: Any

    /**
     * Holds this in the fragment variants. In the activity variant, holds a cached provider whose
     * value is read as a StaticContentWebViewClientFactory.
     */
    @JvmField
    val injector: Any

    /**
     * Delegates to the activity variant, so id becomes 2.
     */
    constructor(component: AppComponentBase) : this(component, 0)

    constructor(component: AppComponentBase, module: AppHelper, fragment: ClubCardDialogFragment) :
        this(component, module, fragment, 0)

    constructor(component: AppComponentBase, module: AppHelper, fragment: DeleteAccountFragment) :
        this(component, module, fragment, 1)

    /**
     * Lets a caller choose the branch directly through id.
     */
    constructor(component: AppComponentBase, module: Any, fragment: Fragment, id: Int) {
        this.id = id
        this.component = component
        this.module = module
        dependency = fragment
        injector = this
    }

    // Activity variant: the activity's dependencies are obtained through cached switching providers.
    constructor(component: AppComponentBase, unused: Int) {
        id = 2
        module = this
        this.component = component
        // SingleCheck makes get return the same instance on every call for this injector.
        dependency = SingleCheck.provider(InjectorSwitchingProvider(component, this, 1, 2))
        injector = SingleCheck.provider(InjectorSwitchingProvider(component, this, 0, 2))
    }

    override fun inject(someClass: Any) {
        when (id) {
            0 -> {
                val fragment = someClass as ClubCardDialogFragment
                fragment.androidInjector = component.dispatchingInjector()
                module as AppHelper
                val owner = dependency as ClubCardDialogFragment
                val viewModelFactory = component.mapProviderBuilder.get() as ViewModelProvider.Factory
                // The view model is looked up in the fragment's ViewModelStore, so an existing
                // WalletViewModel is reused rather than recreated.
                val viewModel = ViewModelProvider.create(owner, viewModelFactory)
                    .get(WalletViewModel::class.java) as WalletViewModel
                AppUtils.checkProvidesNotNull(viewModel)
                fragment.clubCardViewModel = viewModel
                // A new brightness increaser is created on each inject call.
                fragment.brightnessIncreaser = ScreenBrightnessIncreaser()
            }
            1 -> {
                val fragment = someClass as DeleteAccountFragment
                fragment.androidInjector = component.dispatchingInjector()
                val factories = component.injectorMap()
                val empty = EmptyInjectorFactory.EMPTY
                DispatchingInjector(factories)
                module as AppHelper
                val owner = dependency as DeleteAccountFragment
                val viewModelFactory = component.mapProviderBuilder.get() as ViewModelProvider.Factory
                // As in branch 0, the view model is scoped to the fragment's ViewModelStore.
                val viewModel = ViewModelProvider(owner, viewModelFactory)
                    .get(DeleteUserViewModel::class.java) as DeleteUserViewModel
                AppUtils.checkProvidesNotNull(viewModel)
                fragment.viewModel = viewModel
            }
            else -> {
                val instance = someClass as ExternalLinksStaticContentActivity
                InjectionHelper.inject(instance, component.dispatchingInjector())
                val factories = component.injectorMap()
                val empty = EmptyInjectorFactory.EMPTY
                instance.supportFragmentInjector = DispatchingInjector(factories)
                // The provider's result is cast to the expected type, so a mismatched provider
                // fails here with ClassCastException.
                instance.staticContentWebViewClientFactory =
                    (injector as Provider<*>).get() as StaticContentWebViewClientFactory
                instance.translatedFilesRepository =
                    (dependency as Provider<*>).get() as LocalizedAttachmentFinder
                // This value comes from CoreProvidersModule using the component's context
                // provider, not from a cached provider.
                instance.couchbaseWrapper =
                    CoreProvidersModule.provideCouchbaseWrapper(component.contextProvider)
            }
        }
    }
}
