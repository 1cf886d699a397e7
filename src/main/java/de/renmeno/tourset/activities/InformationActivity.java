/*
 * Main information menu: a list of eight string resource entries, plus a button that switches
 * between login and logout. Each entry opens another screen, a bundled HTML page in
 * InformationWebViewActivity, or a web address in an outside app. onResume reads the stored token
 * to choose the button label. onClick either opens LoginActivity, or logs out, removes the stored
 * token and nickname entries, and confirms with a dialog. isLogged carries the state between
 * onResume and onClick.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.renmeno.accountlibrary.AccountLibrary;
import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontButton;
import de.renmeno.tourset.fragments.BasicDialogFragment;
import de.renmeno.tourset.interfaces.BasicPopupButtonListener;
import de.renmeno.tourset.list.adapters.InformationArrayListAdapter;
import de.renmeno.tourset.utils.PreferencesHandler;

public class InformationActivity extends ADACActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

	private ListView informationListView;
	private Integer[] listItems;
	private InformationArrayListAdapter adapterInformationArrayList;
	private Context context;
	private CustomFontButton loginLogoutButton;
	/**
	 * True when onResume found a token, and false after logout; onClick uses it to choose between
	 * login and logout.
	 */
	private boolean isLogged = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_information);
		setTitle(R.string.information_activity_title);
		
		informationListView = (ListView) findViewById(R.id.listView_information_activity);
		loginLogoutButton = (CustomFontButton) findViewById(R.id.activity_information_login_logout_button);
		// Initial label only; onResume sets the real one from the stored token.
		loginLogoutButton.setText(getString(R.string.information_activity_login));
		loginLogoutButton.setOnClickListener(this);
		
		context = this;
		
		listItems = new Integer[] {
				R.string.information_activity_options,
				R.string.information_activity_help,
				R.string.information_activity_feedback_support,
				R.string.information_activity_adac_member,
				R.string.information_activity_mobile_deals,
				R.string.information_activity_roadside_help,
				R.string.information_activity_datenschutzhinweis,
				R.string.information_activity_impressum
				};
		
		adapterInformationArrayList = new InformationArrayListAdapter(context, listItems);
		informationListView.setAdapter(adapterInformationArrayList);
		
		informationListView.setOnItemClickListener(this);

		super.hideRightButton();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// reloadTheme is inherited from the base class. The flag is cleared before recreate, so
		// the rebuilt activity does not recreate itself again.
		if(reloadTheme)
		{
			reloadTheme = false;
			recreate();
		}
		
		// The button is disabled while its label and state are brought up to date.
		loginLogoutButton.setEnabled(false);
		String token = PreferencesHandler.getInstance().getLastToken();
		// A null or empty token counts as logged out.
		if(token != null && !token.isEmpty())
		{
			loginLogoutButton.setText(R.string.information_activity_logout);
			isLogged = true;
		}else{
			loginLogoutButton.setText(R.string.information_activity_login);
			isLogged = false;
		}
		loginLogoutButton.setEnabled(true);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		
		// Switches on the resource id that the adapter returns for the position, so list order
		// does not change which action runs.
		switch (adapterInformationArrayList.getItem(position)) {
		case R.string.information_activity_options:
			startActivity(new Intent(InformationActivity.this, OptionsActivity.class));
			
			break;
		case R.string.information_activity_help:
			Intent i = new Intent(this, InformationWebViewActivity.class);
			// HTML_FILE names a file that InformationWebViewActivity loads from the app's raw
			// resources.
			i.putExtra("HTML_FILE", "android_hilfe.html");
			startActivity(i);
			
			break;
		case R.string.information_activity_feedback_support:
			startActivity(new Intent(InformationActivity.this, FeedbackActivity.class));
			
			break;
		case R.string.information_activity_adac_member:
			Uri adacUri = Uri.parse(getString(R.string.adac_member_website_url));
			Intent intent = new Intent(Intent.ACTION_VIEW,adacUri);
			startActivity(intent);
			break;
		case R.string.information_activity_mobile_deals:
			
			Intent goToWebPage = null;
	        // a Uri object is needed to handle webpage url address
	        Uri installDataUri = Uri.parse(getString(R.string.more_apps_url));
	            
	        goToWebPage = new Intent(Intent.ACTION_VIEW, installDataUri);
	            
	        // testing whether a browser app to open the webpage can be found
	        if(goToWebPage.resolveActivity(getPackageManager()) != null) {
	            startActivity(goToWebPage);
	        }
	        
			break;
		case R.string.information_activity_mobile_website:
			Intent goToAdacWebsite = new Intent(Intent.ACTION_VIEW);
			goToAdacWebsite.setData(Uri.parse(getString(R.string.adac_website_url)));
			startActivity(goToAdacWebsite);
			break;
		case R.string.information_activity_roadside_help:
			 // Reuses i from the help case, because all cases of a switch share one scope.
			 i = new Intent(this, InformationWebViewActivity.class);
			i.putExtra("HTML_FILE", "pannenhilfe.html");
			startActivity(i);
			break;

		case R.string.information_activity_datenschutzhinweis:
			i = new Intent(this, InformationWebViewActivity.class);
			i.putExtra("HTML_FILE", "datenschutz.html");
			startActivity(i);
			break;
			
		case R.string.information_activity_impressum:
			startActivity(new Intent(InformationActivity.this, ImpressumActivity.class));
			break;

		default:
			break;
		}
	
			
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.activity_information_login_logout_button)
		{
			if(!isLogged)
			{
				startActivity(new Intent(InformationActivity.this, LoginActivity.class));
			}else{
				// Ends the account library session, then removes the stored token, raw token and
				// nickname. commit writes the preferences synchronously.
				AccountLibrary.logout(context);
				
				SharedPreferences.Editor editor = getSharedPreferences("PreferencesFile", MODE_PRIVATE).edit();
		  		editor.remove("LastToken");
		  		editor.remove("LastRawToken");
		  		
		  		editor.remove("user_nickname");
		  		editor.commit();
				
				// Switches the button and isLogged back to the logged-out state immediately,
				// without waiting for onResume.
				loginLogoutButton.setText(getString(R.string.information_activity_login));
				isLogged = false;
				
				// dialog show
				BasicDialogFragment showDialog = BasicDialogFragment.getInstance(getString(R.string.information_alert_logout_title),
						getString(R.string.information_alert_logout_message),
						getString(R.string.information_alert_logout_button));
				
				showDialog.setBasicPopupButtonListener(new BasicPopupButtonListener() {
					@Override
					public void buttonPositiveClick(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
				// The confirmation dialog only dismisses itself; the activity stays open.
				showDialog.show(getSupportFragmentManager(), "Tag");
				
			}
			
		}
		
	}
}
