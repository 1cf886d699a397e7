/*
 * Shows the name, version number and timestamp of the tourset passed in the launching intent.
 * initialize reads the tourset from the extra keyed by R.string.extra_adac_current_tourset. It
 * then fetches that tourset's version record through VersionInformationDAO and writes the values
 * into three text views of the layout set in onCreate.
 */
package de.renmeno.tourset.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.database.VersionInformationDAO;
import de.renmeno.tourset.models.Tourset;
import de.renmeno.tourset.models.VersionInformation;
import de.renmeno.tourset.utils.DisplayHelper;

public class ToursetVersionActivity extends ADACActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tourset_version);
        setTitle(R.string.tourset_version_activity_top_bar_title);
        initialize();
    }

    /**
     * Must run after setContentView, because the findViewById calls need the inflated layout.
     */
    private void initialize() {
        Intent intent = getIntent();
        Tourset currentTourset = null;
        if (intent.hasExtra(getResources().getString(R.string.extra_adac_current_tourset))) {
            currentTourset = (Tourset) intent.getSerializableExtra(getResources().getString(R.string.extra_adac_current_tourset));
        }
        TextView toursetNameTextView =(TextView)findViewById(R.id.tourset_version_activity_textView_tourset_city_name);
        TextView toursetVersionNumberTextview =(TextView)findViewById( R.id.tourset_version_activity_textView_tourset_version_number);
        TextView toursetTimeStampTextView =(TextView)findViewById(R.id.tourset_version_activity_textView_tourset_timestamp_value);
        toursetNameTextView.setText(currentTourset.getName());
        DisplayMetrics metrics = DisplayHelper.getDisplayDensity();
        int dpi = metrics.densityDpi;
        VersionInformationDAO versionInformationDAO = new VersionInformationDAO(currentTourset);
        VersionInformation versionInformation = versionInformationDAO.getVersionInfoForTourset();
        // The version text is the localized label, a space, and the number; for example, label L
        // and number 3 give "L 3".
        toursetVersionNumberTextview.setText(getString(R.string.tourset_version_activity_version_label) +" " +Integer.toString(versionInformation.getVersionNumber()));
        toursetTimeStampTextView.setText(versionInformation.getTimeStamp());

        super.hideRightButton();
    }
}
