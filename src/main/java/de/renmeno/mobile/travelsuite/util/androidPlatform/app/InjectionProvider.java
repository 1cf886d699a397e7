/*
 * Member injector whose id picks one of four targets. Id 0 fills a CountryInfoHubFragment from a
 * CountryInfoActivityInjector, and ids 1 and 2 fill the licenses detail and list fragments from an
 * ActivityInjector. Any other id fills a StaticContentActivity from the app component. The
 * constructors fix id and decide what target and instance hold, and inject() casts both according
 * to id, so a mismatched pair fails with ClassCastException.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import de.renmeno.coreui.StaticContentActivity;

import app.auth.LocalizedAttachmentFinder;
import maps.EmptyInjectorFactory;
import injection.InjectorMap;
import countryinfo.CountryInfoHubFragment;
import app.inject.InjectionHelper;
import javax.inject.Provider;
import injection.DispatchingInjector;
import injection.Injector;
import app.web.LicensesDetailFragment;
import app.web.LicensesListFragment;
import dagger.internal.SingleCheck;
import app.setup.CoreProvidersModule;

/**
 * Member injector; id picks which target type inject() fills, and target and instance carry what
 * that case reads.
 */
public final class InjectionProvider implements Injector {
   public final AppComponentBase component;
   // selects which member injection inject() performs
   public int id;
   /**
    * For id 3 this is a SingleCheck provider of the attachment finder; the other constructors
    * store this object itself, which the default case could not cast to Provider.
    */
   public final Object instance;
   public final Injector target;

   public InjectionProvider(AppComponentBase component) {
      // Delegates to the (component, int) constructor, which gives id 3.
      this(component, 0);
   }

   public InjectionProvider(AppComponentBase component, CountryInfoActivityInjector injector) {
      this(component, injector, 0);
   }

   public InjectionProvider(AppComponentBase component, ActivityInjector injector) {
      // The cast to Injector selects the three-argument constructor, with id 1.
      this(component, (Injector) injector, 1);
   }

   public InjectionProvider(AppComponentBase component, ActivityInjector injector, int variant) {
      // The id is 2 whatever variant is passed.
      this(component, (Injector) injector, 2);
   }

   /**
    * target must be the injector type the chosen case casts to, or inject() throws
    * ClassCastException.
    */
   public InjectionProvider(AppComponentBase component, Injector target, int id) {
      this.id = id;
      this.component = component;
      this.target = target;
      this.instance = this;
   }

   public InjectionProvider(AppComponentBase component, int variant) {
      // The only constructor that sets id 3 and stores a Provider in instance, which the default
      // case requires.
      this.id = 3;
      this.target = this;
      this.component = component;
      // this is handed to the switching provider before construction ends; SingleCheck does not
      // call it until the first get().
      this.instance = SingleCheck.provider(new InjectorSwitchingProvider(component, this, 0, 5));
   }

   public final void inject(Object object) {
      switch(this.id) {
      case 0:
         CountryInfoHubFragment hubFragment = (CountryInfoHubFragment)object;
         CountryInfoActivityInjector countryInjector = (CountryInfoActivityInjector)this.target;
         // The hub fragment gets the injector's activity injector, and the injector's activity
         // becomes its navigator.
         hubFragment.androidInjector = countryInjector.activityInjector();
         countryInjector.supportFragmentInjector();
         hubFragment.navigator = countryInjector.activity;
         break;
      case 1:
         LicensesDetailFragment detailFragment = (LicensesDetailFragment)object;
         ActivityInjector detailInjector = (ActivityInjector)this.target;
         InjectorMap detailMap = detailInjector.buildInjectorMap();
         EmptyInjectorFactory detailEmpty = EmptyInjectorFactory.INSTANCE;
         // Each licenses fragment gets a DispatchingInjector over a freshly built map, plus a view
         // model from provideViewModel().
         detailFragment.androidInjector = new DispatchingInjector(detailMap);
         InjectorMap detailUnusedMap = detailInjector.buildInjectorMap();
         new DispatchingInjector(detailUnusedMap);
         detailFragment.viewModel = detailInjector.provideViewModel();
         break;
      case 2:
         LicensesListFragment listFragment = (LicensesListFragment)object;
         ActivityInjector listInjector = (ActivityInjector)this.target;
         InjectorMap listMap = listInjector.buildInjectorMap();
         EmptyInjectorFactory listEmpty = EmptyInjectorFactory.INSTANCE;
         listFragment.androidInjector = new DispatchingInjector(listMap);
         InjectorMap listUnusedMap = listInjector.buildInjectorMap();
         new DispatchingInjector(listUnusedMap);
         listFragment.viewModel = listInjector.provideViewModel();
         break;
      default:
         // Reached for every id other than 0 to 2; the cast fails unless the argument is a
         // StaticContentActivity.
         StaticContentActivity activity = (StaticContentActivity)object;
         AppComponentBase appComponent = this.component;
         // Runs before the direct assignments below, so any field it also sets ends up with the
         // value assigned here.
         InjectionHelper.inject(activity, appComponent.dispatchingInjector());
         InjectorMap activityMap = appComponent.injectorMap();
         EmptyInjectorFactory activityEmpty = EmptyInjectorFactory.INSTANCE;
         activity.supportFragmentInjector = new DispatchingInjector(activityMap);
         // SingleCheck caches the first attachment finder, so every activity injected by this
         // object shares it.
         activity.translatedFilesRepository = (LocalizedAttachmentFinder)((Provider)this.instance).get();
         activity.couchbaseWrapper = CoreProvidersModule.provideCouchbaseWrapper(appComponent.contextProvider);
      }

   }
}
