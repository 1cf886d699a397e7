package de.renmeno.tourset.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the tourset screens that take part in tourset updates (the main screen and ADACActivity).
 */
public class UpdateProccessEventsHandlerActivity extends AppCompatActivity {
}
