package tv.evrodor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;

import tv.kartina.mobile.israel.R;
import tv.evrodor.config.AppUtils;

/**
 * Details screen shared by the movie services: poster, name, description, a favourite button and
 * one button per playable item, under a toolbar with Up.
 */
public abstract class DetailsBaseActivity extends AppCompatActivity implements Response.ErrorListener {
    /**
     * The favourite state the button shows.
     */
    boolean favorite;
    private Button favoriteButton;
    private LinearLayout buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        buttons = findViewById(R.id.list);
        favoriteButton = findViewById(R.id.favorite);
        // Hidden until the screen knows the favourite state.
        favoriteButton.setVisibility(View.GONE);
        favoriteButton.setOnClickListener(new FavoriteClickListener());
    }

    final void bind(String posterUrl, CharSequence name, CharSequence description) {
        ImageView poster = findViewById(R.id.poster);
        Glide.with(this).load(posterUrl).into(poster);
        ((TextView) findViewById(R.id.movies_item_name)).setText(name);
        ((TextView) findViewById(R.id.movies_item_desc)).setText(description);
    }

    final void addButton(CharSequence title, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(title);
        button.setOnClickListener(listener);
        buttons.addView(button);
    }

    final void showFavorite(boolean favorite) {
        this.favorite = favorite;
        favoriteButton.setText(favorite ? R.string.remove_fav : R.string.add_fav);
        favoriteButton.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the server to add (true) or remove (false) the favourite; the button follows its answer.
     */
    abstract void changeFavorite(boolean add);

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showVolleyError(this, error);
    }

    /**
     * Up goes back like Back.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private final class FavoriteClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            changeFavorite(!favorite);
        }
    }
}
