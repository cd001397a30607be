package dictionary.quantum.com.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

/**
 * Switches mood between "Day" and "Night"; the tabs, rows and details screen read it when built.
 */
public class Setting extends Activity {
    public static String mood = "Day";
    RadioGroup rgMood;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_layout);

        rgMood = (RadioGroup)findViewById(R.id.mood);
        rgMood.check(mood.equals("Night") ? R.id.night : R.id.day);
        rgMood.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                mood = checkedId == R.id.night ? "Night" : "Day";
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A fresh MainActivity builds its tabs again in the new mood.
        super.onBackPressed();

        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
