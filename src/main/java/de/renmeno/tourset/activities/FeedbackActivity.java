/*
 * Shows a two-entry list of support channels and hands each tap to an outside app. One entry opens
 * a web address with a view intent, and the other composes an email filled in with device and app
 * details. onCreate fills the shared information layout with string resource ids, and onItemClick
 * switches on the id that the adapter returns for the tapped position. The ids in listItems and
 * the case labels in onItemClick must therefore match.
 */
package de.renmeno.tourset.activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.customviews.CustomFontButton;
import de.renmeno.tourset.list.adapters.InformationArrayListAdapter;

public class FeedbackActivity extends ADACActivity implements AdapterView.OnItemClickListener{

	ListView informationListView;
	Integer[] listItems;
	InformationArrayListAdapter adapterInformationArrayList;
	Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_information);
		setTitle(R.string.information_activity_feedback_support);
		
		informationListView = (ListView) findViewById(R.id.listView_information_activity);
		// The list items are string resource ids: the adapter shows them, and onItemClick reads
		// them back to choose the action.
		listItems = new Integer[] {R.string.feedback_activity_email ,R.string.feedback_activity_whatsapp};
		
		context = this;
		adapterInformationArrayList = new InformationArrayListAdapter(context, listItems);
		informationListView.setAdapter(adapterInformationArrayList);
		
		informationListView.setOnItemClickListener(this);
		
		
		((CustomFontButton)findViewById(R.id.activity_information_login_logout_button)).setVisibility(View.GONE);

		super.hideRightButton();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// Only NullPointerException and ActivityNotFoundException are caught, so any other exception
		// thrown below still propagates.
		try{ //Just in case of adapter item is null or some error.
		String supportEmail;
		String emailSubject;
		String emailBody;
		// Device, OS and API details are gathered for both branches, but they are used only in the
		// email body.
		String myDevice = Build.MANUFACTURER + " " + Build.MODEL + " (" + Build.DEVICE + ")";
		String myAndroid = Build.VERSION.RELEASE + " (" + System.getProperty("os.version") + ")";
		String myApi = "" + Build.VERSION.SDK_INT;
		String myAppVersion = "2.8.0";
		String appWebsiteAddress;
		String myInfosForEmail = getString(R.string.information_activity_send_mail_message) + "Mein Gerät: " + myDevice + ", Android " + myAndroid + ", API " + myApi + ", App-Version: " + myAppVersion;

		// The switch compares the resource id at the tapped position, not the position itself, so
		// reordering listItems does not change what each entry does.
		switch (adapterInformationArrayList.getItem(position)) {
		case R.string.feedback_activity_whatsapp:
			//Open the ADAC WhatsApp page
			appWebsiteAddress = getString(R.string.url_adac_whatsapp_site);
			Intent WhatsAppIntent = new Intent(Intent.ACTION_VIEW);
			WhatsAppIntent.setData(Uri.parse((appWebsiteAddress)));
			startActivity(WhatsAppIntent);
			
			break;
		case R.string.feedback_activity_email:
			//Send email with some infos
			supportEmail = getString(R.string.information_activity_send_mail_address);
			emailSubject = getString(R.string.information_activity_send_mail_subject);
			emailBody = myInfosForEmail;
			
			// Each part is percent-encoded so that spaces, ampersands or question marks in the
			// address, subject or body cannot break the mailto query. For example, a subject of "A
			// & B" becomes "A%20%26%20B".
			String emailUri = "mailto:" + Uri.encode(supportEmail)
	                + "?subject=" + Uri.encode(emailSubject)
	                + "&body=" + Uri.encode(emailBody);
			// ACTION_SENDTO with a mailto URI is answered by email apps. If none is installed,
			// startActivity throws ActivityNotFoundException, which is caught below.
			Intent SendEmailToSupportIntent = new Intent(Intent.ACTION_SENDTO);
			SendEmailToSupportIntent.setData(Uri.parse(emailUri));
			startActivity(SendEmailToSupportIntent);
			
			break;
		default:
			break;
		}
		
		} catch (NullPointerException e){
			// A failure is only logged, and the user sees no message.
			e.printStackTrace();
		} catch (ActivityNotFoundException e){
			e.printStackTrace();
		}
		
	}
}
