package dictionary.quantum.com.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shows the Contact us text; back goes to a fresh MainActivity.
 */
public class ContactUsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_layout);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
