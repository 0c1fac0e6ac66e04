package tv.evrodor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import tv.kartina.mobile.israel.R;

/**
 * The intro shown to a visitor who answers no to the entrance question.
 */
public class IntroIsrActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.intro_text);
        int padding = getResources().getDimensionPixelSize(R.dimen.intro_padding);
        text.setPadding(padding, padding, padding, padding);
        setContentView(text);
    }
}
