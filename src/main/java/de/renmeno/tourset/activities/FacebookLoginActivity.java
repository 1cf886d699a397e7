/*
 * Hosts a FacebookLoginFragment for one Poi and makes that Poi available through getPOI. On a
 * first start it adds the fragment to the container. After a recreation it looks up the fragment
 * the manager restored instead of adding a second one.
 */
package de.renmeno.tourset.activities;

import android.os.Bundle;

import de.renmeno.tourset.R;
import de.renmeno.tourset.fragments.FacebookLoginFragment;
import de.renmeno.tourset.models.Poi;

public class FacebookLoginActivity extends ADACActivity  {
	private FacebookLoginFragment loginFragment;
	private Poi currentPoi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook_login);
        setTitle(getString(R.string.poi_details_menu_facebook));

        // The starting intent must carry a Poi under the key "POI"; it is read before the fragment
        // is attached.
        currentPoi = (Poi)getIntent().getExtras().getSerializable("POI");

        if (savedInstanceState == null) {
			// Add the fragment on initial activity setup
			loginFragment = new FacebookLoginFragment();
			getSupportFragmentManager().beginTransaction()
			.add(R.id.frameLayout_facebook_login_activity_login_fragment_container, loginFragment)
			.commit();
		} else {
			// Or set the fragment from restored state info
			loginFragment = (FacebookLoginFragment) getSupportFragmentManager()
			.findFragmentById(R.id.frameLayout_facebook_login_activity_login_fragment_container);
		}
	}

    public Poi getPOI(){
        return this.currentPoi;
    }
}
