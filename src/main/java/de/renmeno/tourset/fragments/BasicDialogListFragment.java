/*
 * Shows a list in an alert dialog and reports the tapped item to a listener, keeping the dialog
 * open until the caller signals completion. The factory methods put the title, list, style code
 * and tourset into the arguments. onCreateDialog picks an adapter and layout by style: a
 * ClusterMapPinsListAdapter in a custom layout, or a titled default list. onItemClick disables the
 * list and shows an activity indicator on the tapped row, and the caller must then call
 * finishedConsumingItem to undo that and dismiss.
 */
package de.renmeno.tourset.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import de.renmeno.tourset.R;
import de.renmeno.tourset.interfaces.BasicDialogListFragmentAdapter;
import de.renmeno.tourset.interfaces.BasicDialogListFragmentAdapterItem;
import de.renmeno.tourset.interfaces.BasicDialogListFragmentListener;
import de.renmeno.tourset.list.adapters.BasicDialogListFragmentDefaultStyleAdapter;
import de.renmeno.tourset.list.adapters.ClusterMapPinsListAdapter;
import de.renmeno.tourset.models.Tourset;

import java.util.ArrayList;

public class BasicDialogListFragment extends DialogFragment implements AdapterView.OnItemClickListener {

	private static final String BASIC_DIALOG_LIST_FRAGMENT_TITLE_KEY = "basicDialogListFragmentTileKey";
	private static final String BASIC_DIALOG_LIST_FRAGMENT_LIST_KEY = "basicDialogListFragmentListKey";
	private static final String BASIC_DIALOG_LIST_FRAGMENT_TYPE_KEY = "basicDialogListFragmentTypeKey";
	private static final String BASIC_DIALOG_LIST_FRAGMENT_TOURSET_KEY = "currentTourset";

	/**
	 * Style codes read in onCreateDialog; any other value falls back to the default style.
	 */
	public static final int BASIC_DIALOG_LIST_DEFAULT_STYLE = 0;
	public static final int BASIC_DIALOG_LIST_MAP_STYLE = 1;
	/**
	 * The row tapped most recently, which finishedConsumingItem re-enables and clears. It is null
	 * until the first tap.
	 */
	private View clickedItemView;

	private BasicDialogListFragmentListener listener;

	private BasicDialogListFragmentAdapter adapter;
	private Tourset currentTourset;

	/**
	 * Default style without a tourset, which is stored as null.
	 */
	public static BasicDialogListFragment getInstance(String dilogTitle, ArrayList<? extends BasicDialogListFragmentAdapterItem> list) {
		BasicDialogListFragment listFragment = new BasicDialogListFragment();
		listFragment.setArguments(createBundle(dilogTitle, list, BASIC_DIALOG_LIST_DEFAULT_STYLE, null));
		return listFragment;
	}

	public static BasicDialogListFragment getInstance(String dilogTitle, ArrayList<? extends BasicDialogListFragmentAdapterItem> list, Tourset tourset) {
		BasicDialogListFragment listFragment = new BasicDialogListFragment();
		listFragment.setArguments(createBundle(dilogTitle, list, BASIC_DIALOG_LIST_DEFAULT_STYLE, tourset));
		return listFragment;
	}

	/**
	 * Style-selecting variant with no title; the map style never shows a title because it uses its
	 * own layout.
	 */
	public static BasicDialogListFragment getInstance(ArrayList<?> list, int dialogType, Tourset tourset) {
		BasicDialogListFragment listFragment = new BasicDialogListFragment();
		listFragment.setArguments(createBundle(null, list, dialogType, tourset));
		return listFragment;
	}

	private static Bundle createBundle(String dilogTitle, ArrayList<?> list, int type, Tourset tourset) {
		// Holds four entries, matching the initial capacity; a null title or tourset is stored as
		// null.
		Bundle bundle = new Bundle(4);
		bundle.putString(BASIC_DIALOG_LIST_FRAGMENT_TITLE_KEY, dilogTitle);
		bundle.putInt(BASIC_DIALOG_LIST_FRAGMENT_TYPE_KEY, type);
		bundle.putSerializable(BASIC_DIALOG_LIST_FRAGMENT_LIST_KEY, list);
		bundle.putSerializable(BASIC_DIALOG_LIST_FRAGMENT_TOURSET_KEY, tourset);
		return bundle;
	}

	public void setBasicDialogListFragmentListener(BasicDialogListFragmentListener listener) {
		this.listener = listener;
	}

	/**
	 * Reset the disabled state for the view that was clicked and dismiss the
	 * dialog.
	 */
	public void finishedConsumingItem() {
		// Both checks are needed: with no tapped row or no adapter yet, only the dismiss happens.
		if (clickedItemView != null && adapter != null) {
			((View) clickedItemView.getParent()).setEnabled(true);
			adapter.hideActivityIndicator(clickedItemView);
		}
		dismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {

		Context context = getActivity();
		Bundle bundle = getArguments();

		// This is null when the instance came from the first factory method.
		currentTourset = (Tourset) bundle.getSerializable(BASIC_DIALOG_LIST_FRAGMENT_TOURSET_KEY);

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogNoBorder);
		AlertDialog dialog = null;

		// getInt returns 0 when the key is missing, which selects the default style.
		int dialogType = bundle.getInt(BASIC_DIALOG_LIST_FRAGMENT_TYPE_KEY);
		switch (dialogType) {
		case BASIC_DIALOG_LIST_MAP_STYLE:
			// Raw ArrayList cast: the element type is not checked here, so the list must hold what
			// the chosen adapter expects.
			adapter = new ClusterMapPinsListAdapter(context, (ArrayList) bundle
					.getSerializable(BASIC_DIALOG_LIST_FRAGMENT_LIST_KEY), currentTourset);

			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.list_dialog, null, false);
			ListView listViewClusterPins = (ListView) view.findViewById(R.id.listView_list_dialog);
			listViewClusterPins.setAdapter(adapter);
			// Clicks go straight to this fragment, and no builder buttons are added, so the dialog
			// stays open after a tap.
			listViewClusterPins.setOnItemClickListener(this);
			builder.setView(view);

			dialog = builder.create();
			break;

		default:
			builder.setTitle(bundle.getString(BASIC_DIALOG_LIST_FRAGMENT_TITLE_KEY));
			adapter = new BasicDialogListFragmentDefaultStyleAdapter(context, (ArrayList) bundle
					.getSerializable(BASIC_DIALOG_LIST_FRAGMENT_LIST_KEY));
			// The builder gets a null click listener, so it installs no handler that would dismiss
			// on a tap. The list view only exists after create(), so this fragment attaches its
			// own handler afterwards.
			builder.setAdapter(adapter, null);
			dialog = builder.create();
			dialog.getListView().setOnItemClickListener(this);
			break;
		}
		return dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		/*
		 * Disable click on view item to avoid it being clicked twice while
		 * being loaded; finishedConsumingItem resets the disabled state.
		 */
		((View) view.getParent()).setEnabled(false);
		// Remembered so that finishedConsumingItem can undo the state of exactly this row.
		clickedItemView = view;
		adapter.showActivityIndicator(clickedItemView);

		// The item is taken from the adapter by position; without a listener, the list stays
		// disabled until finishedConsumingItem is called.
		if (listener != null)
			listener.onBasicDialogItemClick(adapter.getItem(position));
	}
}
