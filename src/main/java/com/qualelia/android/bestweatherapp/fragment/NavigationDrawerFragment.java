package com.qualelia.android.bestweatherapp.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.qualelia.android.bestweatherapp.R;
import com.qualelia.android.bestweatherapp.adapter.NavigationItemAdapter;
import com.qualelia.android.bestweatherapp.data.LocationsProvider;
import com.qualelia.android.bestweatherapp.model.City;

import java.util.ArrayList;

/**
 * Navigation drawer displays the list of cities loaded from the database.
 */
public class NavigationDrawerFragment extends Fragment implements LoaderManager.LoaderCallbacks {


    /**
     * CursorAdapter needs an "_id" column. The two columns map in order onto text1 and text2.
     */
    private static final String[] CITY_COLUMNS = {
            "_id",
            "city_name"
    };
    public NavigationItemAdapter navigationAdapter;
    public ArrayList<City> navigationItems;
    ActionBarDrawerToggle drawerToggle;
    SimpleCursorAdapter cursorAdapter;
    //The currently selected position in navigation drawer.
    private int selectedPosition = 1;
    boolean learnedDrawer;
    private StringBuilder builder;
    private DrawerLayout drawerLayout;
    private View drawerContainer;
    private OnPositionSelectedListener callbacks;
    private boolean restored;
    private ListView drawerList;
    private Toolbar toolbar;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        updateItems(loader, (Cursor) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Determines whether the navigation drawer has been opened.
        learnedDrawer = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("navigation_drawer_learned", false);

        // The toolbar belongs to the activity layout. It is null if that view is absent, which
        // showLogo checks for.
        toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        builder = new StringBuilder();

        //Restore the last selected position.
        if (savedInstanceState != null) {
            selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
            // Marks a restored instance so that setUp skips its first-run drawer step.
            restored = true;
        }
        // onAttach has already set callbacks, so the activity is notified here. drawerList and
        // drawerLayout are still null, so their steps are skipped.
        selectItem(selectedPosition);

        navigationItems = new ArrayList<>();
        navigationAdapter = new NavigationItemAdapter(getActivity(), navigationItems);
        cursorAdapter = new SimpleCursorAdapter(
                getActivity(),
                android.R.layout.simple_expandable_list_item_2,
                null,
                CITY_COLUMNS,
                new int[]{android.R.id.text1, android.R.id.text2}, 0);

        // Loader id 201 is this fragment's only loader. Its result goes to updateItems.
        getLoaderManager().initLoader(201, null, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ListView itself, so the inflated view is cast directly.
        drawerList = (ListView) inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
        Log.d("NOW SETTING: ", "NOW SETTING: " + navigationItems.size());

        drawerList.setAdapter(navigationAdapter);
        // selectItem ran in onCreate before the list existed, so the stored position is checked
        // again here.
        drawerList.setItemChecked(selectedPosition, true);
        return drawerList;
    }

    /**
     * Users of this fragment must call this method to set up the navigation drawer
     * interactions.
     *
     * @param fragmentId   The android:id of this fragment in its activity's layout.
     * @param drawerLayout The DrawerLayout for this fragment.
     */
    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // The container is looked up in the activity, so setUp must be called after the activity's
        // content view is set.
        drawerContainer = getActivity().findViewById(fragmentId);
        this.drawerLayout = drawerLayout;

        // set a custom shadow that overlays the main content when the drawer opens
        this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        //This is custom ActionBarDrawerToggle
        drawerToggle = new DrawerToggle(this, getActivity(),
                this.drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);


        // Runs only while "navigation_drawer_learned" is false and the instance was not restored.
        if (!learnedDrawer && !restored) {
            this.drawerLayout.openDrawer(drawerContainer);
        }

        // Defer code dependent on restoration of previous instance state.
        this.drawerLayout.post(new DrawerRunnable(this));

        // Registering the toggle as the listener lets it follow drawer open and close events.
        this.drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * Every selection goes through here. The position is stored first, and each later step is
     * skipped while its target is still null.
     */
    final void selectItem(int position) {
        selectedPosition = position;
        // position is an entry's id, so the row that holds that id is checked.
        for (int row = 0; drawerList != null && row < navigationAdapter.getCount(); row++) {
            if (navigationAdapter.getItemId(row) == position) {
                drawerList.setItemChecked(row, true);
            }
        }
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(drawerContainer);
        }
        if (callbacks != null) {
            callbacks.onPositionSelected(position);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnPositionSelectedListener. A failed cast is
            // rethrown with a clearer message.
            callbacks = (OnPositionSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnPositionSelectedListener.");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selections made after detaching do not reach the old activity.
        callbacks = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this key back and sets restored.
        outState.putInt("selected_navigation_drawer_position", selectedPosition);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forward the new configuration the drawer toggle component.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // If the drawer is open, show the global app actions in the action bar. See also
        // showLogo, which sets the logo on the toolbar.
        if (drawerLayout != null && isDrawerOpen()) {
            // Before setUp, drawerLayout is null, so the global menu and logo are never shown.
            inflater.inflate(R.menu.global, menu);
            showLogo();
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * The toggle gets the first claim on the item. Anything it does not handle goes to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Forward the menu item selection to the drawer toggle.
        return drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Shows the app logo on the toolbar.
     */
    private void showLogo() {
        if (toolbar != null) {
            toolbar.setLogo(R.drawable.ic_logo);
        }
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has supplied the layout.
        return drawerLayout != null && drawerLayout.isDrawerOpen(drawerContainer);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri cityQueryUri = LocationsProvider.CONTENT_URI;
        // Queries all saved cities with no filter, in the provider's default order.
        return new CursorLoader(getActivity(), cityQueryUri, CITY_COLUMNS, null, null, null);
    }


    /**
     * Method used to populate saved cities in the navigation drawer.
     */
    public void updateItems(Loader<Cursor> loader, Cursor cursor) {

        // Keeps the raw cursor adapter current so onLoaderReset can release the cursor. The drawer
        // list itself shows navigationAdapter.
        cursorAdapter.swapCursor(cursor);

        //Prevent accumulation of cities.
        navigationAdapter.clear();

        //Inject city for saving new city name.
        City item1 = new City();
        // The fixed entry with id 0 is always added first, before any city.
        item1.setId(String.valueOf(0));
        item1.setName("Edit Location");
        item1.setIconResId(R.drawable.ic_action_location_place_add);
        navigationAdapter.add(item1);

        ArrayList<Integer> cityIds = new ArrayList<>();

        // With an empty cursor, only the fixed entries are listed.
        if (cursor.getCount() > 0) {
            // After a configuration change the loader hands back the same cursor, already read.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                City item = new City();
                String cityId = cursor.getString(cursor.getColumnIndex("_id"));
                item.setId(cityId);
                item.setName(cursor.getString(cursor.getColumnIndex("city_name")));
                item.setIconResId(R.drawable.ic_action_location_place);

                //Add cities to navi adapter from the database.
                navigationItems.add(item);

                // Throws NumberFormatException if a city _id is not numeric.
                cityIds.add(Integer.parseInt(cityId));
            }

            if (cityIds != null) {
                Log.d("selected", "id: " + cityIds.get(0));
                // The chosen city stays chosen while it is listed; otherwise the first city is.
                if (!cityIds.contains(selectedPosition)) {
                    selectedPosition = cityIds.get(0);
                }
                selectItem(selectedPosition);
            }

        }

        //Add section 2.
        City item2 = new City();
        // Fixed section entries carry ids 1000 to 1003 and icon 0. They are appended after the
        // cities, in this order.
        item2.setId(String.valueOf(1000));
        item2.setName(getString(R.string.title_section2));
        item2.setIconResId(0);
        navigationItems.add(item2);

        //Add section 3.
        City item3 = new City();
        item3.setId(String.valueOf(1001));
        item3.setName(getString(R.string.title_section3));
        item3.setIconResId(0);
        navigationItems.add(item3);

        //Add section 4.
        City item4 = new City();
        item4.setId(String.valueOf(1002));
        item4.setName(getString(R.string.title_section4));
        item4.setIconResId(0);
        navigationItems.add(item4);

        //Add section 5.
        City item5 = new City();
        item5.setId(String.valueOf(1003));
        item5.setName(getString(R.string.title_section5));
        item5.setIconResId(0);
        navigationItems.add(item5);

        //Inform adapter about the changes.
        navigationAdapter.notifyDataSetChanged();

        //Set cities list to the navigation drawer listview.
        drawerList.setAdapter(navigationAdapter);
        Log.d("NOW SETTING ONLOADFINISH: ", "NOW SETTING: " + navigationItems.size() + " adapter size: " + navigationAdapter.getCount());
        Log.d("CITIES in list", "cities size: " + navigationItems.size() + "name: " + navigationItems.get(0).getName());
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // This is called when the last Cursor provided to onLoadFinished()
        // above is about to be closed.  We need to make sure we are no
        // longer using it.
        cursorAdapter.swapCursor(null);
    }
}
