/*
 * Hosts the home screen: a toolbar used as the action bar, and a ViewPager whose adapter supplies
 * the two search tab fragments, titled from string resources. Every options menu choice opens
 * Contact us, Settings or About and finishes this activity. Those screens start a new MainActivity
 * on back, so the tabs are built anew after each visit. That rebuild is how a changed Setting.mood
 * reaches them.
 */
package dictionary.quantum.com.dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Two search tabs (Tab1, Tab2) in a ViewPager under the toolbar, with the same menu as
 * DetailsActivity.
 */
public class MainActivity extends AppCompatActivity {
    ViewPager pager;
    ViewPagerAdapter adapter;

    private Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);

        // setSupportActionBar must run before the menu is created, so the items inflated in
        // onCreateOptionsMenu appear in this toolbar's menu.
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        CharSequence Titles[] = {getString(R.string.tab1), getString(R.string.tab2)};
        // The count is passed separately from Titles; both here describe two tabs.
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), Titles, 2);
        pager = (ViewPager)findViewById(R.id.pager);
        pager.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each menu item opens its screen and finishes this activity, as in DetailsActivity.
        if (id == R.id.action_settings) {
            startActivity(new Intent(this, ContactUsActivity.class));
            finish();
        }
        if (id == R.id.action_settings1) {
            startActivity(new Intent(this, Setting.class));
            finish();
        }
        if (id == R.id.action_settings2) {
            startActivity(new Intent(this, AboutActivity.class));
            finish();
        }
        // No branch returns early, so matched items also reach the default handling, as unmatched
        // ones do.
        return super.onOptionsItemSelected(item);
    }
}
