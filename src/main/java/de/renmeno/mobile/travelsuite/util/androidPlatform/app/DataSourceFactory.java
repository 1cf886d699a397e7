package de.renmeno.mobile.travelsuite.util.androidPlatform.app;

import android.content.Context;

import app.auth.CouchbaseWrapper;
import app.auth.LocalizedAttachmentFinder;
import content.ContentFlags;
import app.holder.TaggedHolder;
import app.holder.GetStaticContentStreamUseCase;
import javax.inject.Provider;
import app.setup.CoreProvidersModule;
import app.staticcontent.DispatchingFragmentInjector;
import app.security.AppUtils;

/**
 * Builds a TaggedHolder for the given flags; id picks whether the context, attachment finder and
 * Couchbase wrapper come from a ComponentInjector or an ActivityInjector.
 */
public final class DataSourceFactory implements DispatchingFragmentInjector {
   public final int id;
   public final Provider component;

   /**
    * component must be a SwitchingProvider2 whose data matches id, or create() throws
    * ClassCastException.
    */
   public DataSourceFactory(Provider component, int id) {
      this.id = id;
      this.component = component;
   }

   public final TaggedHolder create(ContentFlags flags) {
      switch(this.id) {
      case 0:
         ComponentInjector componentInjector = (ComponentInjector)((SwitchingProvider2)this.component).data;
         AppComponent2 appComponent = componentInjector.component;
         Context context = CoreProvidersModule.provideApplication(appComponent.contextModule);
         // Fail at creation if the context module holds no context, rather than inside GetStaticContentStreamUseCase
         // later.
         AppUtils.checkProvidesNotNull(context);
         LocalizedAttachmentFinder attachmentFinder = (LocalizedAttachmentFinder)((Provider)componentInjector.argument).get();
         CouchbaseWrapper couchbaseWrapper = CoreProvidersModule.provideCouchbaseWrapper(appComponent.contextProvider);
         GetStaticContentStreamUseCase typedHolder = new GetStaticContentStreamUseCase(context, attachmentFinder, couchbaseWrapper);
         return new TaggedHolder(flags, typedHolder);
      default:
         ActivityInjector activityInjector = (ActivityInjector)((SwitchingProvider2)this.component).data;
         AppComponent2 activityAppComponent = activityInjector.component;
         Context activityContext = CoreProvidersModule.provideApplication(activityAppComponent.contextModule);
         AppUtils.checkProvidesNotNull(activityContext);
         LocalizedAttachmentFinder activityAttachmentFinder = (LocalizedAttachmentFinder)activityInjector.firstProvider.get();
         CouchbaseWrapper activityCouchbaseWrapper = CoreProvidersModule.provideCouchbaseWrapper(activityAppComponent.contextProvider);
         GetStaticContentStreamUseCase activityTypedHolder = new GetStaticContentStreamUseCase(activityContext, activityAttachmentFinder, activityCouchbaseWrapper);
         return new TaggedHolder(flags, activityTypedHolder);
      }
   }
}
