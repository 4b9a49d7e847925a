/*
 * Shows and edits the stored base data of the current user (gender, height, age, weight, goal) and
 * the result of that user's last saved calculation. It also creates and deletes users. The current
 * user's name is kept under the Paper key "Benutzer" and the UI language under "language"; both
 * keys must hold values, because every read calls toString() on the result. Each edit button opens
 * a dialog that calls back one of the listener methods here, and each of those writes through
 * DBHelferBasisAngaben. Creating or deleting a user ends by finishing and restarting this activity
 * with its own intent, so onCreate reloads every view for the user who is then current.
 */
package gardaro.apps.caloriecalculator;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.paperdb.Paper;

/**
 * Implements the listener interfaces of seven dialogs. Each dialog opened from onCreate reports
 * its result by calling the matching method of this activity: updateKoerperGroeße, updateAlter,
 * updateGewicht, updateGeschlecht, updateZiel, NeuerBenutzerAnlegen or benutzerLoeschen.
 */
public class BasisDaten extends AppCompatActivity implements CustomDialogKoerperGroesseAendern.CustomDialogKoerperGroesseAendernListener,
        CustomDialogAlterAendern.CustomDialogAlterAendernListener, CustomDialogGewichtAendern.CustomDialogGewichtAendernListener,
        CustomDialogGeschlechtAendern.CustomDialogGeschlechtAendernListener, CustomDialogZielAendern.CustomDialogZielAendernListener,
        CustomDialogNeuerBenutzerAnlegen.CustomDialogNeuerBenutzerAnlegenListener, CustomDialogBenutzerLoeschen.CustomDialogBenutzerLoeschenListener {

    private Toolbar toolbar;

    /**
     * These six views display the base data. Their current text, including the unit, is also
     * passed to the edit dialogs as the starting content.
     */
    private TextView benutzername;
    private TextView geschlecht;
    private TextView koerpergroeße;
    private TextView alter;
    private TextView gewicht;
    private TextView ziel;

    /**
     * Action buttons. Their click listeners are set in onCreate.
     */
    private ImageButton benutzerLoeschen;
    private ImageButton neuerBenutzer;
    private ImageButton neueBerechnung;
    private ImageButton koerpergroeßeAendern;
    private ImageButton alterAendern;
    private ImageButton gewichtAendern;
    private ImageButton geschlechtAendern;
    private ImageButton zielAendern;

    /**
     * Show the values of the last saved calculation, filled by erstelleLetztenVerbrauch.
     */
    private TextView grundumsatz;
    private TextView leistungsumsatz;
    private TextView gesamt;

    /**
     * Override der onCreate-Methode
     * @param savedInstanceState Letzter gespeicherter Instancestate
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //LocaleHelper initialisieren
        LocaleHelper.init(this);
        //Layout fuellen
        setContentView(R.layout.basis_daten);

        //Toolbar initialisieren und Eigenschaften setzen
        toolbar = findViewById(R.id.toolbar);
        // setSupportActionBar must run first, so that getSupportActionBar returns this toolbar.
        // The empty title leaves the toolbar blank. The up arrow sends android.R.id.home, which
        // onOptionsItemSelected turns into a back press.
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setSubtitleTextColor(Color.WHITE);

        // All views must be bound before erstelleBasisDaten and erstelleLetztenVerbrauch run at
        // the end of onCreate, because both write into them.
        benutzername = findViewById(R.id.benutzername);
        geschlecht = findViewById(R.id.geschlecht);
        koerpergroeße = findViewById(R.id.groeße);
        alter = findViewById(R.id.alter);
        gewicht = findViewById(R.id.gewicht);
        ziel = findViewById(R.id.ziel);

        neueBerechnung = findViewById(R.id.neueBerechnung);
        neueBerechnung.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Starts Kalorienverbrauch without extras. This activity is not finished, so it
                // stays below the new screen on the back stack.
                Intent intent = new Intent(BasisDaten.this, Kalorienverbrauch.class);
                startActivity(intent);
            }
        });

        neuerBenutzer = findViewById(R.id.neuerBenutzer);
        neuerBenutzer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user limit is checked against the database on every click rather than
                // cached, so users added or deleted since onCreate are counted. When the limit
                // allows it, the dialog's confirmation comes back through NeuerBenutzerAnlegen.
                if(BenutzerAnzahlErlaubt()) {
                    CustomDialogNeuerBenutzerAnlegen custom = new CustomDialogNeuerBenutzerAnlegen();
                    custom.show(getSupportFragmentManager(), null);
                }
                else {
                    // Only the exact value "de" selects German; any other stored language falls
                    // through to the English text.
                    if(Paper.book().read("language").toString().equals("de")) {
                        SpannableString str = new SpannableString("Es können maximal 5 Benutzer angelegt werden");
                        int len = str.length();
                        // On narrow screens the whole toast text is scaled down. For example, a
                        // Hauptmenue.dpWidth of 360 applies a 0.9 RelativeSizeSpan over the full
                        // string. A width of 370 or more applies 1.0, which leaves the size
                        // unchanged. The same pattern is repeated for every success toast in this
                        // class.
                        if(Hauptmenue.dpWidth<370) {
                            str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
                    }
                    else {
                        SpannableString str = new SpannableString("A maximum of 5 users can be created");
                        int len = str.length();
                        if(Hauptmenue.dpWidth<370) {
                            str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        koerpergroeßeAendern = findViewById(R.id.koerpergroeßeAendern);
        koerpergroeßeAendern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text is passed with its unit, for example "180 cm". When the dialog reports
                // back, updateKoerperGroeße parses only the part before the first space.
                String content = koerpergroeße.getText().toString();
                CustomDialogKoerperGroesseAendern dialog = new CustomDialogKoerperGroesseAendern(content);
                dialog.show(getSupportFragmentManager(), null);
            }
        });

        alterAendern = findViewById(R.id.alterAendern);
        alterAendern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String content = alter.getText().toString();
                // The age text carries "Jahre" or "years" depending on language. updateAlter again
                // keeps only the first space-separated token.
                CustomDialogAlterAendern dialog = new CustomDialogAlterAendern(content);
                dialog.show(getSupportFragmentManager(), null);
            }
        });

        gewichtAendern = findViewById(R.id.gewichtAendern);
        gewichtAendern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String content = gewicht.getText().toString();
                // Passes, for example, "75 kg". updateGewicht reads the number before the space.
                CustomDialogGewichtAendern dialog = new CustomDialogGewichtAendern(content);
                dialog.show(getSupportFragmentManager(), null);
            }
        });

        geschlechtAendern = findViewById(R.id.geschlechtAendern);
        geschlechtAendern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String content = geschlecht.getText().toString();
                // Gender and goal are passed as displayed, which for "en" is the text after
                // translation in erstelleBasisDaten.
                CustomDialogGeschlechtAendern dialog = new CustomDialogGeschlechtAendern(content);
                dialog.show(getSupportFragmentManager(), null);
            }
        });

        zielAendern = findViewById(R.id.zielAendern);
        zielAendern.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String content = ziel.getText().toString();
                CustomDialogZielAendern dialog = new CustomDialogZielAendern(content);
                dialog.show(getSupportFragmentManager(), null);
            }
        });

        grundumsatz = findViewById(R.id.grundumsatz);
        leistungsumsatz = findViewById(R.id.leistungsumsatz);
        gesamt = findViewById(R.id.gesamt);

        benutzerLoeschen = findViewById(R.id.benutzerLoeschen);
        benutzerLoeschen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(getApplicationContext());

                // The row count of getBenutzer is treated as the number of users. The same query
                // drives BenutzerAnzahlErlaubt and picks the next current user in
                // benutzerLoeschenFinal.
                Cursor data = dbHelferBasisAngaben.getBenutzer();
                if(data!= null) {
                    // With zero or one user, deletion is refused with a toast. With two or more,
                    // the confirmation dialog opens. The helper is closed in both branches, and
                    // the cursor after them.
                    if (data.getCount() <= 1) {

                        if(Paper.book().read("language").toString().equals("de")) {
                            SpannableString str = new SpannableString("Löschen ist erst möglich, wenn mehrere Benutzer bestehen");
                            int len = str.length();
                            if(Hauptmenue.dpWidth<370) {
                                str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
                        }
                        else {
                            SpannableString str = new SpannableString("Delete an user is only possible if there are serveral users");
                            int len = str.length();
                            if(Hauptmenue.dpWidth<370) {
                                str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } else {
                                str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            Toast.makeText(getApplicationContext(), str, Toast.LENGTH_SHORT).show();
                        }
                        dbHelferBasisAngaben.close();

                    } else {
                        // The name comes from the header view, which erstelleBasisDaten set from
                        // the Paper key "Benutzer". The dialog calls benutzerLoeschen with it when
                        // confirmed.
                        CustomDialogBenutzerLoeschen dialog = new CustomDialogBenutzerLoeschen(benutzername.getText().toString());
                        dialog.show(getSupportFragmentManager(), null);
                        dbHelferBasisAngaben.close();
                    }
                    data.close();
                }
            }
        });

        // Runs last in onCreate, after all views are bound. It runs again on each restart
        // triggered by creating or deleting a user.
        erstelleBasisDaten();

        erstelleLetztenVerbrauch();
    }


    /**
     * Behandelt das Zurueckklicken auf der Toolbar
     * @param item Das aktuell ausgewaehlte Item
     * @return True beim Zurueckklicken, sonst Wert der super-Methode
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // android.R.id.home is sent by the up arrow enabled in onCreate. It behaves like the
        // system back button; other items go to the default handling.
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    /**
     * Zeigt die Basisdaten des aktuellen Benutzers an
     */
    private void erstelleBasisDaten() {

        // A fresh helper is opened for this read and closed at the end. The cursor is used without
        // a null check, so getDataBenutzer must return a cursor here.
        DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(this);

        // Looks up the rows stored for the name held in Paper under "Benutzer", the same name
        // shown in the header.
        Cursor data = dbHelferBasisAngaben.getDataBenutzer(Paper.book().read("Benutzer").toString());

        benutzername.setText(Paper.book().read("Benutzer").toString());

        UebersetzungsHelper uhelper = new UebersetzungsHelper();

        // Column 1 is gender, 2 height, 3 age, 4 weight and 5 goal. If several rows match the
        // name, each overwrites the views, so the last row's values remain.
        while (data.moveToNext()) {
            String geschlechtUebersetzt = data.getString(1);
            String zielUebersetzt = data.getString(5);
            // Only the language "en" sends gender and goal through UebersetzungsHelper. For any
            // other language they are shown exactly as stored.
            if (Paper.book().read("language").toString().equals("en")) {
                geschlechtUebersetzt = uhelper.translateGeschlechtBack(geschlechtUebersetzt);
                zielUebersetzt = uhelper.translateZielBack(zielUebersetzt);
            }
            // Units are appended here. The update callbacks later strip them by splitting on the
            // first space, for example "180 cm" becomes 180.
            koerpergroeße.setText(data.getString(2) + " cm");
            if (Paper.book().read("language").toString().equals("de")) {
                alter.setText(data.getString(3) + " Jahre");
            } else {
                alter.setText(data.getString(3) + " years");
            }
            gewicht.setText(data.getString(4) + " kg");
            ziel.setText(zielUebersetzt);
            geschlecht.setText(geschlechtUebersetzt);
        }
        data.close();
        dbHelferBasisAngaben.close();
    }



    /**
     * Zeigt die Werte fuer den Verbrauch der letzten Berechnung des aktuellen Benutzers an
     */
    private void erstelleLetztenVerbrauch() {

        // Both a null cursor and an empty one end in the same "no data" texts, chosen by the
        // "language" key.
        DBHelferBerechnungSpeichern dbHelferBerechnungSpeichern = new DBHelferBerechnungSpeichern(this);

        Cursor data = dbHelferBerechnungSpeichern.getDataBenutzer(Paper.book().read("Benutzer").toString());
        if (data != null) {
            if (data.getCount() == 0) {
                if(Paper.book().read("language").toString().equals("de")) {
                    grundumsatz.setText("Keine Daten");
                    leistungsumsatz.setText("Keine Daten");
                    gesamt.setText("Keine Daten");
                } else {
                    grundumsatz.setText("No data");
                    leistungsumsatz.setText("No data");
                    gesamt.setText("No data");
                }
            } else {
                // moveToLast selects the final row in the order getDataBenutzer returns. Columns
                // 6, 7 and 2 fill basal rate, activity rate and total, each with " kcal" appended.
                data.moveToLast();
                grundumsatz.setText(data.getString(6) + " kcal");
                leistungsumsatz.setText(data.getString(7) + " kcal");
                gesamt.setText(data.getString(2) + " kcal");
            }
            data.close();
        } else {
            if(Paper.book().read("language").toString().equals("de")) {
                grundumsatz.setText("Keine Daten");
                leistungsumsatz.setText("Keine Daten");
                gesamt.setText("Keine Daten");
            } else {
                grundumsatz.setText("No data");
                leistungsumsatz.setText("No data");
                gesamt.setText("No data");
            }
        }
        dbHelferBerechnungSpeichern.close();
    }



    /**
     * Speichert die geaenderte Koerpergroeße und meldet, ob das Speichern erfolgreich war
     * @param content String mit der Koerpergroeße inkl. "cm"
     */
    @Override
    public void updateKoerperGroeße(String content) {

        // The view is updated before the database write, so it shows the new value even when
        // updateData comes back false.
        koerpergroeße.setText(content);

        DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(this);
        // Keeps the text before the first space and parses it as an int, for example "182 cm"
        // gives 182. A first token that is not an integer throws NumberFormatException before
        // anything is written.
        boolean updateData = dbHelferBasisAngaben.updateKoerperGroeße(Integer.parseInt(content.split(" ")[0]), Paper.book().read("Benutzer").toString());

        if (updateData) {
            if(Paper.book().read("language").toString().equals("de")) {
                SpannableString str = new SpannableString("Körpergröße erfolgreich geändert");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
            else {
                SpannableString str = new SpannableString("Height changed successfully");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
        } else {
            if(Paper.book().read("language").toString().equals("de")) {
                // Failure toasts pass a plain string, so they get no width-dependent scaling.
                Toast.makeText(BasisDaten.this, "Körpergröße konnte nicht gespeichert werden", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(BasisDaten.this, "Height could not be saved", Toast.LENGTH_SHORT).show();
            }
        }
        // The helper is opened per call and closed after the toast, in both the success and the
        // failure path.
        dbHelferBasisAngaben.close();
    }

    /**
     * Speichert das geaenderte Alter und meldet, ob das Speichern erfolgreich war
     * @param content String mit dem Alter inkl. Einheit
     */
    @Override
    public void updateAlter(String content) {

        // Same flow as the height update. The displayed text keeps whatever unit the dialog
        // supplied, and only the leading number is stored.
        alter.setText(content);

        DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(this);
        // For example "30 Jahre" or "30 years" both store 30. No unit check is done, only the
        // first token is read.
        boolean updateData = dbHelferBasisAngaben.updateAlter(Integer.parseInt(content.split(" ")[0]), Paper.book().read("Benutzer").toString());

        if (updateData) {
            if(Paper.book().read("language").toString().equals("de")) {
                SpannableString str = new SpannableString("Alter erfolgreich geändert");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
            else {
                SpannableString str = new SpannableString("Age changed successfully");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
        } else {
            if(Paper.book().read("language").toString().equals("de")) {
                Toast.makeText(BasisDaten.this, "Alter konnte nicht gespeichert werden", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(BasisDaten.this, "Age could not be saved", Toast.LENGTH_SHORT).show();
            }
        }
        dbHelferBasisAngaben.close();
    }

    /**
     * Speichert das geaenderte Gewicht und meldet, ob das Speichern erfolgreich war
     * @param content String mit dem Gewicht inkl. "kg"
     */
    @Override
    public void updateGewicht(String content) {

        gewicht.setText(content);

        DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(this);
        // For example "75 kg" stores 75. Because of Integer.parseInt, only whole numbers pass;
        // "75.5 kg" throws NumberFormatException.
        boolean updateData = dbHelferBasisAngaben.updateGewicht(Integer.parseInt(content.split(" ")[0]), Paper.book().read("Benutzer").toString());

        if (updateData) {
            if(Paper.book().read("language").toString().equals("de")) {
                SpannableString str = new SpannableString("Gewicht erfolgreich geändert");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
            else {
                SpannableString str = new SpannableString("Weight changed successfully");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
        } else {
            if(Paper.book().read("language").toString().equals("de")) {
                Toast.makeText(BasisDaten.this, "Gewicht konnte nicht gespeichert werden", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(BasisDaten.this, "Weight could not be saved", Toast.LENGTH_SHORT).show();
            }
        }
        dbHelferBasisAngaben.close();
    }

    /**
     * Speichert das geaenderte Geschlecht und meldet, ob das Speichern erfolgreich war
     * @param content String mit dem Geschlecht
     */
    @Override
    public void updateGeschlecht(String content) {

        // Gender is stored as the dialog's text, unchanged. No translation is applied in this
        // direction; erstelleBasisDaten translates only when reading for "en".
        geschlecht.setText(content);

        DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(this);
        // The row to update is chosen by the current user name read from Paper, not by the header
        // view.
        boolean updateData = dbHelferBasisAngaben.updateGeschlecht(content, Paper.book().read("Benutzer").toString());

        if (updateData) {
            if(Paper.book().read("language").toString().equals("de")) {
                SpannableString str = new SpannableString("Geschlecht erfolgreich geändert");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
            else {
                SpannableString str = new SpannableString("Gender changed successfully");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
        } else {
            if(Paper.book().read("language").toString().equals("de")) {
                Toast.makeText(BasisDaten.this, "Geschlecht konnte nicht gespeichert werden", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(BasisDaten.this, "Gender could not be saved", Toast.LENGTH_SHORT).show();
            }
        }
        dbHelferBasisAngaben.close();
    }

    /**
     * Speichert das geaenderte Ziel und meldet, ob das Speichern erfolgreich war
     * @param content String mit dem Ziel
     */
    @Override
    public void updateZiel(String content) {

        // Like the gender update, the goal text is shown and stored as received from the dialog,
        // without parsing or translation.
        ziel.setText(content);

        DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(this);
        boolean updateData = dbHelferBasisAngaben.updateZiel(content, Paper.book().read("Benutzer").toString());

        if (updateData) {
            if(Paper.book().read("language").toString().equals("de")) {
                SpannableString str = new SpannableString("Ziel erfolgreich geändert");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
            else {
                SpannableString str = new SpannableString("Goal changed successfully");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
        } else {
            if(Paper.book().read("language").toString().equals("de")) {
                Toast.makeText(BasisDaten.this, "Ziel konnte nicht gespeichert werden", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(BasisDaten.this, "Goal could not be saved", Toast.LENGTH_SHORT).show();
            }
        }
        dbHelferBasisAngaben.close();
    }

    /**
     * Legt nach kurzer Ladeanzeige einen neuen Benutzer an
     * @param benutzername String mit dem anzulegenden Benutzernamen
     * @param geschlecht String mit dem Geschlecht des anzulegenden Benutzers
     * @param groeße Körpergröße in cm des anzulegenden Benutzers
     * @param alter Alter in Jahren des anzulegenden Benutzers
     * @param gewicht Gewicht in kg des anzulegenden Benutzers
     * @param ziel String mit dem Ziel des anzulegenden Benutzers
     */
    @Override
    public void NeuerBenutzerAnlegen(final String benutzername, final String geschlecht, final int groeße, final int alter, final int gewicht, final String ziel) {

        // The loading dialog is shown first. The real insert runs 2000 ms later on the Handler of
        // the calling thread, so the user sees the progress text for that time. The parameters are
        // final so the Runnable can capture them. Both branches differ only in the dialog text.
        if(Paper.book().read("language").toString().equals("de")) {
            final CustomDialogLoading customDialogLoading = new CustomDialogLoading(this, "Lege Benutzer an...");
            customDialogLoading.startLoadingDialog();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The dialog is dismissed before neuerBenutzerAnlegenFinal restarts the
                    // activity.
                    customDialogLoading.dismissDialog();
                    neuerBenutzerAnlegenFinal(benutzername, geschlecht, groeße, alter, gewicht, ziel);
                }
            }, 2000);
        }
        else {
            final CustomDialogLoading customDialogLoading = new CustomDialogLoading(this, "Create new user...");
            customDialogLoading.startLoadingDialog();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    customDialogLoading.dismissDialog();
                    neuerBenutzerAnlegenFinal(benutzername, geschlecht, groeße, alter, gewicht, ziel);
                }
            }, 2000);
        }
    }

    /**
     * Inserts the user, reports the result, closes the helper and restarts the screen. The order
     * matters: the Paper key must be written before the restart so that onCreate loads the new
     * user.
     */
    private void neuerBenutzerAnlegenFinal(String benutzername, String geschlecht, int groeße, int alter, int gewicht, String ziel) {

        DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(this);
        // The size, age and weight arrive as ints already converted by the dialog, so no parsing
        // happens here.
        boolean addData = dbHelferBasisAngaben.addData(benutzername, geschlecht,
                groeße, alter, gewicht, ziel);

        if (addData) {
            if(Paper.book().read("language").toString().equals("de")) {
                SpannableString str = new SpannableString("Benutzer erfolgreich angelegt");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
            else {
                SpannableString str = new SpannableString("User created successfully");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
        } else {
            if(Paper.book().read("language").toString().equals("de")) {
                Toast.makeText(BasisDaten.this, "Benutzer konnte nicht angelegt werden", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(BasisDaten.this, "User could not be created", Toast.LENGTH_SHORT).show();
            }
        }

        dbHelferBasisAngaben.close();

        // The new name becomes the current user only when addData returned true. The restart
        // below then shows the current user's data.
        if (addData) Paper.book().write("Benutzer", benutzername);

        // finish followed by startActivity(getIntent()) recreates this screen with the same
        // intent, so onCreate rebinds the views and reloads the data. overridePendingTransition
        // replaces the default transition with the fade animations for that switch.
        finish();

        startActivity(getIntent());

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    /**
     * Prueft ob bereits 5 oder mehr Benutzer vorhanden sind. Wenn ja, liefert diese Methode false zurueck
     * @return True, wenn weniger als 5 Benutzer vorhanden sind. False, wenn bereits 5 oder mehr Benutzer vorhanden sind
     */
    private boolean BenutzerAnzahlErlaubt() {

        // Opens its own helper and closes it on every return path. The cursor is also closed when
        // it is not null.
        DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(this);

        Cursor data = dbHelferBasisAngaben.getBenutzer();

        // A null cursor counts as zero users, so the method returns true. For example, 4 rows give
        // true and 5 or more give false.
        if (data != null) {
            if (data.getCount() >= 5) {
                //Es sind bereits 5 Benutzer vorhanden, daher returne ich false
                data.close();
                dbHelferBasisAngaben.close();
                return false;
            }
            data.close();
        }
        dbHelferBasisAngaben.close();
        return true;
    }

    /**
     * Wird von BenutzerLoeschen-Klasse aus aufgerufen. Loescht den Benutzer nach kurzer Ladeanzeige
     * @param benutzername String mit dem zu loeschenden Benutzernamen
     */
    @Override
    public void benutzerLoeschen(final String benutzername) {

        // Same pattern as NeuerBenutzerAnlegen, but with a 1500 ms delay. The name is shown in the
        // loading text and passed to benutzerLoeschenFinal.
        if(Paper.book().read("language").toString().equals("de")) {

            final CustomDialogLoading customDialogLoading = new CustomDialogLoading(this, "Lösche Benutzer " + benutzername + "...");

            customDialogLoading.startLoadingDialog();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // The loading dialog is closed before the delete and restart run.
                    customDialogLoading.dismissDialog();
                    benutzerLoeschenFinal(benutzername);
                }
            }, 1500);

        }
        else {
            final CustomDialogLoading customDialogLoading = new CustomDialogLoading(this, "Delete user " + benutzername + "...");

            customDialogLoading.startLoadingDialog();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    customDialogLoading.dismissDialog();
                    benutzerLoeschenFinal(benutzername);
                }
            }, 1500);
        }
    }

    /**
     * Removes the user from three stores: activities, saved calculations and base data. It then
     * picks another current user and restarts the screen. All three helpers stay open until the
     * cursor below has been read.
     */
    public void benutzerLoeschenFinal(String benutzername) {

        DBHelferAktivitaeten dbHelferAktivitaeten = new DBHelferAktivitaeten(this);
        DBHelferBerechnungSpeichern dbHelferBerechnungSpeichern = new DBHelferBerechnungSpeichern(this);
        DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(this);

        // The && chain runs the deletes left to right and stops at the first negative result, so
        // later stores are then left untouched. A result of 0, meaning no rows removed, still
        // counts as success. For example, a user without saved activities still gets the success
        // toast.
        if (dbHelferAktivitaeten.deleteUser(benutzername) >= 0 && dbHelferBerechnungSpeichern.deleteUser(benutzername) >= 0 && dbHelferBasisAngaben.deleteUser(benutzername) >= 0) {
            if(Paper.book().read("language").toString().equals("de")) {
                SpannableString str = new SpannableString("Benutzer erfolgreich gelöscht");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
            else {
                SpannableString str = new SpannableString("User deleted successfully");
                int len = str.length();
                if(Hauptmenue.dpWidth<370) {
                    str.setSpan(new RelativeSizeSpan(0.9f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    str.setSpan(new RelativeSizeSpan(1.0f), 0, len, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(BasisDaten.this, str, Toast.LENGTH_SHORT).show();
            }
        } else {
            if(Paper.book().read("language").toString().equals("de")) {
                Toast.makeText(BasisDaten.this, "Benutzer konnte nicht gelöscht werden", Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(BasisDaten.this, "User could not be deleted", Toast.LENGTH_SHORT).show();
            }
        }

        // After the delete, the first row returned by getBenutzer becomes the current user: its
        // column 0 is written to "Benutzer". If no row remains, the key keeps the deleted name.
        Cursor data = dbHelferBasisAngaben.getBenutzer();

        if(data != null) {
            if (data.moveToNext()) {
                Paper.book().write("Benutzer", data.getString(0));
            }
            data.close();
        }

        // All three helpers are closed before the restart. Then the same finish, start and fade
        // sequence as after creating a user reloads the screen for the new current user.
        dbHelferAktivitaeten.close();
        dbHelferBerechnungSpeichern.close();
        dbHelferBasisAngaben.close();

        this.finish();

        startActivity(getIntent());

        overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

}
