/*
 * Shows a fixed text screen in the stored language under a toolbar whose up arrow works like back,
 * and Support reuses all of it and swaps only the layout returned by layoutId.
 */
package gardaro.apps.caloriecalculator;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public class Infotext extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so that the layout is inflated in the stored language.
        LocaleHelper.init(this);
        setContentView(layoutId());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setSubtitleTextColor(Color.WHITE);
    }

    //Layout mit dem Text dieses Bildschirms
    protected int layoutId() {
        return R.layout.infotext;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
