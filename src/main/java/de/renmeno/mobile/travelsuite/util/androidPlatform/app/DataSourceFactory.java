package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import android.content.Context;

import app.auth.CouchbaseWrapper;
import app.auth.LocalizedAttachmentFinder;
import content.ContentFlags;
import app.holder.GetStaticContentStreamUseCase;
import javax.inject.Provider;
import app.setup.CoreProvidersModule;
import app.staticcontent.DispatchingFragmentInjector;
import app.staticcontent.StaticContentWebViewClientBuilder;
import app.security.AppUtils;

/**
 * Builds the web view client of a static content page for the given flags; id picks whether the context, attachment finder and
 * Couchbase wrapper come from a ComponentInjector or an ActivityInjector.
 */
public final class DataSourceFactory implements DispatchingFragmentInjector {
   public final int id;
   public final Provider component;

   /**
    * component must be an InjectorSwitchingProvider whose data matches id, or create() throws
    * ClassCastException.
    */
   public DataSourceFactory(Provider component, int id) {
      this.id = id;
      this.component = component;
   }

   public final StaticContentWebViewClientBuilder create(ContentFlags flags) {
      switch(this.id) {
      case 0:
         ComponentInjector componentInjector = (ComponentInjector)((InjectorSwitchingProvider)this.component).data;
         AppComponentBase appComponent = componentInjector.component;
         Context context = CoreProvidersModule.provideApplication(appComponent.contextModule);
         // Fail at creation if the context module holds no context, rather than inside GetStaticContentStreamUseCase
         // later.
         AppUtils.checkProvidesNotNull(context);
         LocalizedAttachmentFinder attachmentFinder = (LocalizedAttachmentFinder)((Provider)componentInjector.dependency).get();
         CouchbaseWrapper couchbaseWrapper = CoreProvidersModule.provideCouchbaseWrapper(appComponent.contextProvider);
         GetStaticContentStreamUseCase typedHolder = new GetStaticContentStreamUseCase(context, attachmentFinder, couchbaseWrapper);
         return new StaticContentWebViewClientBuilder(flags, typedHolder);
      default:
         ActivityInjector activityInjector = (ActivityInjector)((InjectorSwitchingProvider)this.component).data;
         AppComponentBase activityAppComponent = activityInjector.getComponent();
         Context activityContext = CoreProvidersModule.provideApplication(activityAppComponent.contextModule);
         AppUtils.checkProvidesNotNull(activityContext);
         LocalizedAttachmentFinder activityAttachmentFinder = (LocalizedAttachmentFinder)activityInjector.getFirstProvider().get();
         CouchbaseWrapper activityCouchbaseWrapper = CoreProvidersModule.provideCouchbaseWrapper(activityAppComponent.contextProvider);
         GetStaticContentStreamUseCase activityTypedHolder = new GetStaticContentStreamUseCase(activityContext, activityAttachmentFinder, activityCouchbaseWrapper);
         return new StaticContentWebViewClientBuilder(flags, activityTypedHolder);
      }
   }
}
