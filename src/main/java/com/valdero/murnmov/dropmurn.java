/*
 * Sets up the toolbar and places HomeFragment into the container. A single menu entry starts
 * gridmurn.
 */
package com.valdero.murnmov;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.movienew.murnmov.R;
import com.valdero.home.HomeFragment;

/**
 * The home screen: hosts HomeFragment; its menu opens the about page.
 */
public class dropmurn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropmurn);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // On recreation the fragment manager restores the existing HomeFragment, so adding another
        // would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new HomeFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.sibuabua);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item opens gridmurn, because the menu holds only the one entry added above.
        startActivity(new Intent(this, gridmurn.class));
        return true;
    }
}
