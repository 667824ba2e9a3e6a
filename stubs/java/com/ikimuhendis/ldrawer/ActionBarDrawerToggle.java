// Stand-in for com.ikimuhendis.ldrawer.ActionBarDrawerToggle (the LDrawer library, not served by
// any registry): a DrawerLayout listener that puts its DrawerArrowDrawable as the action bar's up
// icon and opens / closes the start drawer when the home item is selected. Called members only.
package com.ikimuhendis.ldrawer;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;

public class ActionBarDrawerToggle implements DrawerLayout.DrawerListener {

    private final Activity activity;
    private final DrawerLayout drawerLayout;
    private final DrawerArrowDrawable drawerImage;
    private final int openDrawerContentDescRes;
    private final int closeDrawerContentDescRes;

    public ActionBarDrawerToggle(Activity activity, DrawerLayout drawerLayout,
                                 DrawerArrowDrawable drawerImage, int openDrawerContentDescRes,
                                 int closeDrawerContentDescRes) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.drawerImage = drawerImage;
        this.openDrawerContentDescRes = openDrawerContentDescRes;
        this.closeDrawerContentDescRes = closeDrawerContentDescRes;
    }

    /**
     * Sets the drawable as the action bar's up icon and describes what the home item will do.
     */
    public void syncState() {
        activity.getActionBar().setHomeAsUpIndicator(drawerImage);
        describe(drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        syncState();
    }

    /**
     * The home item toggles the drawer and is reported as handled; any other item is not.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
            return true;
        }
        return false;
    }

    /**
     * Empty here, so the icon never animates; the library's toggle moves the bars toward an arrow
     * as slideOffset grows.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        describe(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        describe(false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    private void describe(boolean open) {
        if (activity.getActionBar() != null) {
            activity.getActionBar().setHomeActionContentDescription(
                    open ? closeDrawerContentDescRes : openDrawerContentDescRes);
        }
    }
}
