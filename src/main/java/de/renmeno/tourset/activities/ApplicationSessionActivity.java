package de.renmeno.tourset.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the tourset screens that run outside the top-bar frame of ADACActivity.
 */
public class ApplicationSessionActivity extends AppCompatActivity {
}
