/*
 * Shows a two-entry options list whose rows are string resource ids; tapping a row opens storage
 * or theme management. On resume it rebuilds itself when the inherited reloadTheme flag is set, so
 * a changed theme takes effect.
 */
package de.renmeno.tourset.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import de.renmeno.tourset.R;
import de.renmeno.tourset.list.adapters.InformationArrayListAdapter;

public class OptionsActivity extends ADACActivity implements AdapterView.OnItemClickListener {
    private InformationArrayListAdapter adapterInformationArrayList;

    private Context context;
    private Integer [] listItems;
    private ListView optionsListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_options);

        // changes the title of the actionbar
        setTitle(R.string.options_activity_title);

        context = this;

        // The resource ids serve both as row labels and as keys for the switch in onItemClick.
        listItems = new Integer [] {
            R.string.information_activity_cache_management,
            R.string.information_activity_theme_management
        };

        optionsListView = (ListView) findViewById(R.id.listView_options_activity);

        adapterInformationArrayList = new InformationArrayListAdapter(context, listItems);
        optionsListView.setAdapter(adapterInformationArrayList);
        optionsListView.setOnItemClickListener(this);

        // The options screen does not use the base class's top-bar right button.
        super.hideRightButton();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = null;
        int resourceStringId;

        // The adapter returns the resource id of the tapped row, which selects the activity to
        // open.
        resourceStringId = adapterInformationArrayList.getItem(position);

        switch (resourceStringId) {
            case R.string.information_activity_cache_management:
                intent = new Intent(this, ToursetStorageListActivity.class);
                break;
            case R.string.information_activity_theme_management:
                intent = new Intent(this, ThemeManagementActivity.class);
                break;
            default:
                break;
        }

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(reloadTheme) {
            // Cleared before rebuilding so the new instance does not rebuild again on its own
            // resume.
            reloadTheme = false;
            // From Honeycomb on, recreate() rebuilds the activity in place; older versions finish
            // and restart it with the same intent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                recreate();
            } else {
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        }
    }
}
