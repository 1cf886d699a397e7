/*
 * Builds the injector for one of fourteen classes, chosen by an integer id fixed when the factory
 * is constructed. The constructors differ only in the static type of their second argument, and
 * each type maps to one id. createInjector casts the incoming object to the class that id stands
 * for and wraps the shared AppComponentBase in the matching injector. The returned injectors are
 * ActivityMembersInjector, CountryInfoActivityInjector, ComponentInjector, ActivityInjector,
 * MembershipActivityInjector or InjectionProvider. The id, and therefore the expected class, never
 * changes per call unless switchingId is written from outside.
 */
package de.renmeno.mobile.travelsuite.util.androidPlatform.app;


import de.renmeno.coreui.ExternalLinksStaticContentActivity;
import de.renmeno.coreui.StaticContentActivity;
import de.renmeno.coreui.coachmarks.CoachmarkActivity;
import de.renmeno.coreui.content.ui.StaticContentWebViewActivity;
import de.renmeno.coreui.licenses.ui.LicensesActivity;
import de.renmeno.mobile.countryinfocomponent.ui.CountryInfoActivity;
import de.renmeno.mobile.logincomponent.business.couchbase.PersonalDataSyncJobService;
import de.renmeno.mobile.logincomponent.ui.azure.AzureB2CLoginActivity;
import de.renmeno.mobile.logincomponent.ui.conf.ConfigMsalActivity;
import de.renmeno.mobile.logincomponent.ui.membership.MembershipActivity;
import de.renmeno.mobile.travelsuite.ui.menu.membership.TripsMembershipActivity;
import de.renmeno.mobile.travelsuite.util.glide.TravelsuiteGlideModule;

import app.ticket.dialog.DeleteAccountFragment;


import app.tracking.TrackingStrings;

import app.clubcard.ui.ClubCardDialogFragment;


import injection.Injector;
import injection.InjectorFactory;

public final class ActivityInjectorFactory implements InjectorFactory {
    /**
     * Handed unchanged to every injector this factory creates.
     */
    public final AppComponentBase component;
    /**
     * Read on each createInjector call, so the branch follows the current value; being public and
     * non-final, a later write changes which class the factory expects.
     */
    public int switchingId;

    /**
     * Selects id 0; that branch returns no injector and ends by throwing.
     */
    public ActivityInjectorFactory(AppComponentBase component) {
        this(component, 0);
    }

    // The marker-typed overloads below each select one binding id
    public ActivityInjectorFactory(AppComponentBase component, int switchingId) {
        this.switchingId = switchingId;
        this.component = component;
    }

    /**
     * Java picks the most specific overload, so this Object variant is chosen only when the
     * argument's static type matches none of the marker types below; it selects id 1. A bare null
     * would not compile, since several overloads accept it, so callers pass a value or a cast null
     * whose static type names the id.
     */
    public ActivityInjectorFactory(AppComponentBase component, Object tag) {
        this(component, 1);
    }

    /**
     * Selects id 2, the ClubCardDialogFragment branch.
     */
    public ActivityInjectorFactory(AppComponentBase component, AppComponentSlotF tag) {
        this(component, 2);
    }

    /**
     * Selects id 4 (ConfigMsalActivity); note the id order differs from the order of the
     * overloads.
     */
    public ActivityInjectorFactory(AppComponentBase component, AppComponentSlotA appComponentSlotA) {
        this(component, 4);
    }

    /**
     * Selects id 3 (CoachmarkActivity).
     */
    public ActivityInjectorFactory(AppComponentBase component, AppComponentSlotB appComponentSlotB) {
        this(component, 3);
    }

    public ActivityInjectorFactory(AppComponentBase component, ActivityBase activityBase) {
        this(component, 5);
    }

    public ActivityInjectorFactory(AppComponentBase component, ReceiverBase receiverBase) {
        this(component, 6);
    }

    public ActivityInjectorFactory(AppComponentBase component, ServiceBase serviceBase) {
        this(component, 7);
    }

    public ActivityInjectorFactory(AppComponentBase component, FragmentBase fragmentBase) {
        this(component, 8);
    }

    public ActivityInjectorFactory(AppComponentBase component, ComponentBase componentBase) {
        this(component, 9);
    }

    public ActivityInjectorFactory(AppComponentBase component, ModuleBase moduleBase) {
        this(component, 10);
    }

    public ActivityInjectorFactory(AppComponentBase component, ComponentMarker componentMarker) {
        this(component, 11);
    }

    public ActivityInjectorFactory(AppComponentBase component, ViewModelBase viewModelBase) {
        this(component, 12);
    }

    public ActivityInjectorFactory(AppComponentBase component, ProviderBase providerBase) {
        this(component, 13);
    }

    public ActivityInjectorFactory(AppComponentBase component, WorkerBase workerBase) {
        this(component, 14);
    }

    @Override
    public final Injector createInjector(Object activity) {
        AppComponentBase appComponent2 = this.component;
        Injector itemInjector;
        switch (this.switchingId) {
            case 0:
                TrackingStrings.INSTANCE.throwIfNotNull(activity);
                throw null;
            case 1:
                ((AzureB2CLoginActivity) activity).getClass();
                // The one-argument constructor gives members-injector id 1, the
                // AzureB2CLoginActivity branch of ActivityMembersInjector.inject.
                itemInjector = new ActivityMembersInjector(appComponent2);
                break;
            case 2:
                ClubCardDialogFragment clubCardDialogFragment = (ClubCardDialogFragment) activity;
                clubCardDialogFragment.getClass();
                itemInjector = new ComponentInjector(appComponent2, new Object(), clubCardDialogFragment);
                break;
            case 3:
                ((CoachmarkActivity) activity).getClass();
                // The int literal 0 binds to the (component, int) overload, giving
                // members-injector id 2, the CoachmarkActivity branch; the value itself is ignored
                // there.
                itemInjector = new ActivityMembersInjector(appComponent2, 0);
                break;
            case 4:
                ((ConfigMsalActivity) activity).getClass();
                // The (Object) cast picks the Object overload, members-injector id 3
                // (ConfigMsalActivity); a bare null would be ambiguous between the slot-typed
                // overloads.
                itemInjector = new ActivityMembersInjector(appComponent2, (Object) null);
                break;
            case 5:
                CountryInfoActivity countryInfoActivity = (CountryInfoActivity) activity;
                countryInfoActivity.getClass();
                // CountryInfoActivity gets its own injector object that keeps the activity and
                // also builds the map used to inject its fragments.
                itemInjector = new CountryInfoActivityInjector(appComponent2, countryInfoActivity);
                break;
            case 6:
                DeleteAccountFragment deleteAccountFragment = (DeleteAccountFragment) activity;
                deleteAccountFragment.getClass();
                itemInjector = new ComponentInjector(appComponent2, new Object(), deleteAccountFragment);
                break;
            case 7:
                ((ExternalLinksStaticContentActivity) activity).getClass();
                itemInjector = new ComponentInjector(appComponent2);
                break;
            case 8:
                LicensesActivity licensesActivity = (LicensesActivity) activity;
                licensesActivity.getClass();
                itemInjector = new ActivityInjector(appComponent2, new Object(), licensesActivity, 0);
                break;
            case 9:
                MembershipActivity membershipActivity = (MembershipActivity) activity;
                membershipActivity.getClass();
                itemInjector = new MembershipActivityInjector(appComponent2, new Object(), membershipActivity, 0);
                break;
            case 10:
                ((PersonalDataSyncJobService) activity).getClass();
                // The AppComponentSlotF cast selects members-injector id 4, PersonalDataSyncJobService.
                itemInjector = new ActivityMembersInjector(appComponent2, (AppComponentSlotF) null);
                break;
            case 11:
                ((StaticContentActivity) activity).getClass();
                itemInjector = new InjectionProvider(appComponent2);
                break;
            case 12:
                StaticContentWebViewActivity staticContentWebViewActivity = (StaticContentWebViewActivity) activity;
                staticContentWebViewActivity.getClass();
                itemInjector = new ActivityInjector(appComponent2, new Object(), staticContentWebViewActivity, 0);
                break;
            case 13:
                ((TravelsuiteGlideModule) activity).getClass();
                // The AppComponentSlotC cast selects members-injector id 5, which inject handles
                // in its default TravelsuiteGlideModule branch.
                itemInjector = new ActivityMembersInjector(appComponent2, (AppComponentSlotC) null);
                break;
            // Covers id 14 from the WorkerBase constructor and also any id outside 0 to 14, which
            // then expects a TripsMembershipActivity and otherwise fails at the cast.
            default:
                TripsMembershipActivity tripsMembershipActivity = (TripsMembershipActivity) activity;
                tripsMembershipActivity.getClass();
                itemInjector = new MembershipActivityInjector(appComponent2, new Object(), tripsMembershipActivity, 0);
                break;
        }
        return itemInjector;
    }
}
