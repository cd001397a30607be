/*
 * Plays a splash animation on the logo image; when it ends, the activity finishes itself and opens
 * MainActivity with a fade, so back does not return here.
 */
package dictionary.quantum.com.dictionary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SplashActivity extends Activity implements Animation.AnimationListener {
    Animation animation2;
    ImageView imageView1 ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen_layout);
        setTitle("Dictionary");

        imageView1 = (ImageView)findViewById(R.id.imageView1);


        //animation
        animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.spalsh);
        // The activity listens to its own animation, and only onAnimationEnd acts on it.
        animation2.setAnimationListener(this);
        imageView1.setAnimation(animation2);

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Reacts only to animation2 and ignores any other animation that reports to this listener.
        if (animation == animation2) {

            finish();
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            // Must follow startActivity so that the fade pair replaces the default transition.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

}
