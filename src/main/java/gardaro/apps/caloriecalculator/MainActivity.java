/*
 * Runs the start screen: it records the screen width in dp, sets up Paper storage, makes sure a
 * "language" value is stored and fills the screen's texts from resources in that language. The
 * start button shakes and opens BasisAngaben. The language icon and label both open
 * CustomDialogSprache; a choice arriving through spracheAendern is stored and updateStrings runs
 * again. Paper.init runs in onCreate before any Paper read, and initializeLanguage runs last so
 * that the later reads of "language" find a value.
 */
package gardaro.apps.caloriecalculator;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.ConfigurationCompat;

import io.paperdb.Paper;

import java.util.Locale;

/**
 * spracheAendern is this class's implementation of
 * CustomDialogSprache.CustomDialogSpracheListener.
 */
public class MainActivity extends AppCompatActivity implements CustomDialogSprache.CustomDialogSpracheListener {

    //Bildschirmbreite in dp
    public static float dpWidth;

    //Animation
    private Animation anim;

    //Elemente vom Layout
    private Button btnStart;
    private ImageView languageImageView;
    private TextView spracheTxt, header, kerasinos, infotxt, startnow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which would otherwise find no views.
        setContentView(R.layout.activity_main);

        //Screengröße bekommen
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // Pixels divided by density give the width in dp; for example, 1080 px at density 3.0 is
        // 360 dp. It is kept in a public static field, readable without an instance.
        dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        //Animation
        anim = AnimationUtils.loadAnimation(this,R.anim.shake);

        //Referenzen
        btnStart = findViewById(R.id.btnStart);
        languageImageView = findViewById(R.id.languageImageView);
        spracheTxt = findViewById(R.id.spracheTxt);

        //Paper init
        Paper.init(this);

        //Startbutton clicken
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start();
            }
        });

        //Sprache Button clicken
        languageImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the stored code to the dialog; this runs only on a click, after
                // initializeLanguage has stored a value.
                CustomDialogSprache sprache = new CustomDialogSprache(Paper.book().read("language").toString());
                sprache.show(getSupportFragmentManager(), null);
            }
        });

        //Sprache Textview clicken
        spracheTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomDialogSprache sprache = new CustomDialogSprache(Paper.book().read("language").toString());
                sprache.show(getSupportFragmentManager(), null);
            }
        });

        //Anfängliche Sprache
        initializeLanguage();
    }

    //Start
    public void start(){
        //Animieren
        btnStart.startAnimation(anim);

        //nächste Activity starten
        Intent intent = new Intent(this, BasisAngaben.class);
        // The shake is started and the next activity launched at once; startActivity does not wait
        // for the animation to finish.
        startActivity(intent);
    }

    //Initialize Language
    public void initializeLanguage(){
        // Logs the first system locale, such as de_DE, to the debug log only.
        Log.d("Language","" + ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0));
        //Sprache anfangs auswählen
        if(Paper.book().read("language") == null){
            // Runs only when no language is stored yet, so an earlier choice is kept. "de" is
            // chosen when the first system locale prints exactly "de_DE" or the default locale's
            // language is "de", so de_AT as the default also qualifies through the second test;
            // anything else becomes "en".
            if(String.valueOf(ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0)).equals("de_DE") || Locale.getDefault().getLanguage().equals("de")){
                Paper.book().write("language", "de");
            }else{
                Paper.book().write("language", "en");
            }
        }
        // Runs whether or not a value was just written, so the texts always match the stored code.
        updateStrings();
    }

    //Sprache ändern C(Interface)
    @Override
    public void spracheAendern(String language) {
        //Paper
        if (language.equals("de")){
            // Any value other than "de" is stored as "en", so this class only ever writes these
            // two codes to Paper.
            Paper.book().write("language", "de");
        }else{
            Paper.book().write("language", "en");
        }
        // Refreshes the visible texts at once without recreating the activity.
        updateStrings();
    }

    //update Texte
    private void updateStrings(){
        //Ressourcen in gewählter Sprache
        Context context = LocaleHelper.setLocale(this, Paper.book().read("language").toString());
        Resources resources = context.getResources();

        //Elemente vom Layout
        header = findViewById(R.id.welcomeTxt);
        kerasinos = findViewById(R.id.producedTxt);
        infotxt = findViewById(R.id.infotxt);

        startnow = findViewById(R.id.startejetzt);
        header.setText(resources.getString(R.string.willkommen));
        kerasinos.setText(resources.getString(R.string.kerasinos));
        infotxt.setText(resources.getString(R.string.einfuehrung));
        startnow.setText(resources.getString(R.string.grundlegende_angaben));
        spracheTxt.setText(resources.getString(R.string.DE));
        btnStart.setText(resources.getString(R.string.jetzt_starten));
    }
}
