package gardaro.apps.caloriecalculator;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists every activity that KcalHelferKlasse knows, to be checked and stepped in 15 minute steps
 * by AktivitaetenUeberschriftAdapter. Kalorienverbrauch starts it with one extra per card (the
 * activity name as key, the card's time line as value) and its totals. Leaving the screen hands
 * all checked rows and the totals back, because onActivityResult rebuilds every card from them.
 */
public class AktivitaetenHinzufuegen extends AppCompatActivity {

    //Die Namen aus KcalHelferKlasse.getKcal und getKcalEN
    private static final String[] AKTIVITAETEN = {
            "Leichte Haushaltstätigkeit", "Schwere Haushalttätigkeit", "Gartenarbeit (Leicht)",
            "Gartenarbeit (Schwer)", "Job sitzend (Berufsfahrer)",
            "Job meistens sitzend (Büro,Schule)", "Job sitzend und gehend (Verkäufer)",
            "Job gehend (Kellner,Lagerist)", "Job mit Anstrengung (Handwerker)",
            "Job mit viel Anstrengung (Maurer)", "Zumba", "Wandern", "Tennis",
            "Stairmaster langsam", "Stairmaster schnell", "Krafttraining, Bodybuildung",
            "Autofahren", "Reiten", "Radfahren", "Liegen, Ausruhen",
            "Fußball, Handball, Volleyball", "Walken", "Handwerk, Reperaturen", "Gehen",
            "Joggen 8-9kmh", "Joggen 9-11kmh", "Joggen 12-13kmh", "Schwimmen", "Bergsteigen",
            "Schlafen", "Sitzen, TV-Schauen", "Kampfsport", "Sex"
    };
    private static final String[] AKTIVITAETEN_EN = {
            "Light household activity", "Heavy household activity", "Gardening (Light)",
            "Gardening (Heavy)", "Work (Just sitting)", "Work (Mostly sitting)",
            "Work (Sitting and walking)", "Work (Mostly walking)", "Work (With physical exertion)",
            "Work (With much physical exertion)", "Zumba", "Hiking", "Tennis",
            "Stairmaster slowly", "Stairmaster fast", "Bodybuilding", "Driving", "Horse riding",
            "Bicycling", "Relaxing", "Soccer, handball, volleyball", "Nordic walking",
            "Crafting, repairing", "Walking", "Jogging 8-9kmh", "Jogging 9-11kmh",
            "Jogging 12-13kmh", "Swimming", "Rockclimbing", "Sleeping", "Sitting, watching TV",
            "Martial Arts", "Sex"
    };

    private List<AktivitaetenUeberschriften> liste = new ArrayList<>();
    private TextView txt1, txt2, progressTxt;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.init(this);
        setContentView(R.layout.aktivitaeten_hinzufuegen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setSubtitleTextColor(Color.WHITE);

        //Übergebene Werte anzeigen
        Intent intent = getIntent();
        txt1 = findViewById(R.id.txt1);
        txt2 = findViewById(R.id.txt2);
        progressTxt = findViewById(R.id.progressTxt);
        progressBar = findViewById(R.id.progess_bar);
        txt1.setText(intent.getStringExtra("txt1"));
        txt2.setText(intent.getStringExtra("txt2"));
        progressTxt.setText(intent.getStringExtra("progressTxt"));
        progressBar.setMax(1440);
        progressBar.setProgress(Integer.parseInt(intent.getStringExtra("progress")));

        boolean deutsch = Paper.book().read("language").toString().equals("de");
        KcalHelferKlasse kcalHelferKlasse = new KcalHelferKlasse(this);
        for (String name : deutsch ? AKTIVITAETEN : AKTIVITAETEN_EN) {
            // A card's time line reads "<label> <label>: <minutes> <unit> (<hours> <word>)", so
            // index 2 holds its minutes. Activities without a card start at 60 minutes.
            String karte = intent.getStringExtra(name);
            int minuten = karte == null ? 60 : Integer.parseInt(karte.split(" ")[2]);
            long kcal = Math.round(deutsch ? kcalHelferKlasse.getKcal(name, minuten) : kcalHelferKlasse.getKcalEN(name, minuten));
            AktivitaetenUeberschriften aktivitaet = new AktivitaetenUeberschriften(name, kcal + " kcal",
                    minuten + (deutsch ? " Minuten" : " minutes"), String.valueOf(Math.round(minuten / 60.0 * 10.0) / 10.0));
            aktivitaet.setChecked(karte != null);
            liste.add(aktivitaet);
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new AktivitaetenUeberschriftAdapter(liste, this, Integer.parseInt(intent.getStringExtra("minutenGesamt"))));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        //Gewählte Aktivitäten und Summen an Kalorienverbrauch zurückgeben
        Intent ergebnis = new Intent();
        int i = 0, minutenGesamt = 0;
        for (AktivitaetenUeberschriften aktivitaet : liste) {
            if (aktivitaet.isChecked()) {
                ergebnis.putExtra("name" + i, aktivitaet.getName());
                ergebnis.putExtra("minuten" + i, aktivitaet.getMinuten());
                ergebnis.putExtra("info" + i, aktivitaet.getInfo().split(" ")[0]);
                ergebnis.putExtra("stunden" + i, aktivitaet.getStunden());
                minutenGesamt += Integer.parseInt(aktivitaet.getMinuten().split(" ")[0]);
                i++;
            }
        }
        // txt1 and txt2 go back as the bare count and kcal total, which onActivityResult labels.
        ergebnis.putExtra("txt1", txt1.getText().toString().split(" ")[2]);
        ergebnis.putExtra("txt2", txt2.getText().toString().split(" ")[2]);
        ergebnis.putExtra("progress", String.valueOf(progressBar.getProgress()));
        ergebnis.putExtra("progressTxt", progressTxt.getText().toString());
        // The bar stops at 1440, so the real total (which may pass 24 h) is the checked rows' sum.
        ergebnis.putExtra("minutenGesamt", String.valueOf(minutenGesamt));
        setResult(RESULT_OK, ergebnis);
        super.onBackPressed();
    }
}
