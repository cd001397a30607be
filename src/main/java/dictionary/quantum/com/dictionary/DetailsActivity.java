/*
 * Shows one dictionary entry with a favorite toggle and two copy-to-clipboard buttons. The entry
 * arrives as the intent extras word1, word2 and check. word2 is shown in the top field and word1
 * in the lower one, and from either list tab word2 carries the tbl_dic col1 value. Toggling writes
 * through a DatabaseManager that is opened in onCreate and closed in onDestroy, keeping
 * tbl_favorite and tbl_dic's flag in step. Back and the toolbar's navigation icon both return to
 * MainActivity.
 */
package dictionary.quantum.com.dictionary;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

public class DetailsActivity extends AppCompatActivity {
    TextView txtword1, txtword2;
    DatabaseManager db;
    boolean check;
    String word1, word2;
    ToggleButton tglBtn;
    ImageView btnCopy1 , btnCopy2;
    LinearLayout lnMaster;

    TextView txtEng;
    TextView txtPersian;
    LinearLayout ln1 , ln2 , ln3 , ln4 , ln5;

    private Toolbar toolbar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_layout);

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setTitle("Translate");
        toolbar.setNavigationIcon(R.mipmap.ic_action_content_reply);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts MainActivity and finishes this screen, so it is not left on the back
                // stack.
                Intent callHome = new Intent(DetailsActivity.this,MainActivity.class);
                startActivity(callHome);
                finish();
            }
        });


        Intent intent = getIntent();
        word1 = intent.getStringExtra("word1");
        word2 = intent.getStringExtra("word2");
        // A missing check extra defaults to false, so the toggle starts off.
        check = intent.getBooleanExtra("check", false);

        db = new DatabaseManager(getApplicationContext());
        // createDatabase must run before open so the database file exists at path.
        db.createDatabase();
        db.open();
        tglBtn = (ToggleButton) findViewById(R.id.toggleButton);

        // The checked state is set before the listener is attached, so restoring it causes no
        // database writes.
        if (check) {
            tglBtn.setChecked(true);
        } else {
            tglBtn.setChecked(false);
        }
        tglBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Checking stores word2 with word1 as its translation and marks the tbl_dic row;
                // unchecking deletes the favorite and clears the mark. The listener reads the word
                // fields at click time, so it uses the normalized values assigned further down.
                if (isChecked) {
                    db.addFavorite(word2, word1);
                    db.updateFavorite(word2, true);
                } else {
                    db.removeFavorite(word2);
                    db.updateFavorite(word2, false);
                }
            }
        });


        txtword1 = (TextView) findViewById(R.id.word1);
        txtword2 = (TextView) findViewById(R.id.word2);

        btnCopy1 = (ImageView)findViewById(R.id.btnCopy1);
        btnCopy1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // Copies the top field's text, which is the normalized word2.
                ClipData clipData = ClipData.newPlainText("1", txtword1.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
            }
        });

        btnCopy2 = (ImageView)findViewById(R.id.btnCopy2);
        btnCopy2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboardManager = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                // Copies the lower field's text, which is the normalized word1.
                ClipData clipData = ClipData.newPlainText("1", txtword2.getText().toString());
                clipboardManager.setPrimaryClip(clipData);
            }
        });

        lnMaster = (LinearLayout)findViewById(R.id.LinearLayout1);
        ln5 = (LinearLayout)findViewById(R.id.ln5);
        // Collapses each run of whitespace to one space and trims the ends: "  big   dog " becomes
        // "big dog". The resulting values are both displayed and, through the toggle listener,
        // written to the database.
        word2 = word2.replaceAll("\\s+", " ").trim();
        word1 = word1.trim().replaceAll("\\s+", " ").trim();



        //set words
        txtword1.setText(word2);
        // Together with the line above, this crosses the views: the lower view gets word1 while
        // the top one got word2.
        txtword2.setText(word1);


        //night-day mode
        if (Setting.mood.equals("Night")) {
            // Only the exact value "Night" switches to a black background and white text; any
            // other mode keeps the layout's colors.
            lnMaster.setBackgroundColor(Color.BLACK);
            txtword1.setTextColor(Color.WHITE);
            txtword2.setTextColor(Color.WHITE);
            ln5.setBackgroundColor(Color.WHITE);
        }
    }





    @Override
    protected void onDestroy() {
        // Closes the connection that onCreate opened.
        db.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and MainActivity is then started anew.
        super.onBackPressed();

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_detail, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Each of the three items opens its screen and finishes this one; the call to super still
        // runs afterwards for every item.
        if (id == R.id.action_settings) {
            Intent ContactUs = new Intent(this, ContactUsActivity.class);
            startActivity(ContactUs);

            finish();
        }
        if (id == R.id.action_settings1) {
            Intent Setting = new Intent(this, Setting.class);
            startActivity(Setting);

            finish();
        }
        if (id == R.id.action_settings2) {
            Intent About = new Intent(this, AboutActivity.class);
            startActivity(About);

            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
