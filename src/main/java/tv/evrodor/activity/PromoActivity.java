package tv.evrodor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The promo of a service entry (AppHelper opens it for a result with the entry's URL
 * as data): shows that URL and, however it is closed, gives back the entry's "status", which the
 * section reads (0 keeps its promo with the retry button, any other status shows the content).
 */
public class PromoActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getDataString());
        setContentView(text);
        // The result is set at once, before anything can close the activity, so Back or Up also
        // returns the incoming status. A missing extra gives 0.
        setResult(RESULT_OK, new Intent().putExtra("status", getIntent().getIntExtra("status", 0)));
    }
}
