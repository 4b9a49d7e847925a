/*
 * Runs the app's main screen: a navigation drawer, three cards that open other screens, a goal
 * panel and a popup for picking the current user. Shared state lives in Paper's default book under
 * the keys "language" and "Benutzer", which the methods read again on each refresh instead of
 * caching. The static dpWidth, measured in onCreate, chooses font sizes and arrow offsets.
 * setupZielView and checkHinweis query the two database helpers for the current user, so they run
 * again after a user switch, after a language change and on restart. A user switch passes from the
 * popup to onMenuItemClick and then, after a delay, to onMenueItemClickFinal, which stores the new
 * name and refreshes the panels.
 */
package gardaro.apps.caloriecalculator;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import io.paperdb.Paper;

/**
 * Acts as its own listener for drawer items and popup items, and receives the language picked in
 * CustomDialogSprache through spracheAendern.
 */
public class Hauptmenue extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, PopupMenu.OnMenuItemClickListener, CustomDialogSprache.CustomDialogSpracheListener {
    private TextView benutzerName;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    private CardView cv1;
    private TextView cv1Txt;
    private TextView cv1Header;
    private TextView cv2Header;
    private TextView cv2Txt;
    private TextView cv3Header;
    private TextView cv3Txt;
    private ImageView benutzerView;
    /**
     * The goal panel views are looked up again with findViewById on every setupZielView call, not
     * once in onCreate.
     */
    private TextView zielheader;
    private TextView zielInfo;
    private TextView zielGrundlage;
    private TextView zielEmpfehlung;
    private TextView navigationHeaderTxt;
    private TextView arrowTextview;
    private ImageView arrow_down;
    private Toolbar toolbar;

    /**
     * Screen width in density-independent pixels, set once in onCreate and read by
     * setupNavigationView, benutzerAnzeigen and checkHinweis to choose a size tier.
     */
    public static float dpWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so whatever it sets up is already in place when the layout
        // is inflated.
        LocaleHelper.init(this);
        setContentView(R.layout.hauptmenue);

        //WEITE DER DISPLAYANZEIGE ERFASSEN
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // For example, 1080 px at density 2.75 gives about 392.7 dp, which falls in the 370 to 400
        // tier used below.
        dpWidth = displayMetrics.widthPixels / displayMetrics.density;

        // Paper has to be initialised before the first Paper.book() call, which comes in
        // checkHinweis a few lines below.
        Paper.init(this);

        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navigation_view);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //Toolbar-Titel ausblenden
        getSupportActionBar().setTitle("");


        //TextView-Änderungen im Header vornehmen
        View headerView = navigationView.getHeaderView(0);
        benutzerName = headerView.findViewById(R.id.benutzername);
        navigationHeaderTxt = headerView.findViewById(R.id.navigationHeaderTxt);
        // arrow_down and arrowTextview come from the activity layout, not the drawer header, and
        // both must be found before checkHinweis changes their visibility.
        arrow_down = findViewById(R.id.arrow_down);
        arrowTextview = findViewById(R.id.textViewArrow);
        cv1 = findViewById(R.id.cv1);

        //HINWEIS BEI FEHLENDER ERSTBERECHNUNG ANZEIGEN
        checkHinweis();

        // Both Paper keys must already be stored, because toString() is called on whatever read
        // returns. The "Benutzer " or "User " prefix written here is the one updateView later
        // removes by its length.
        if (Paper.book().read("language").toString().equals("de")) {
            benutzerName.setText("Benutzer " + Paper.book().read("Benutzer").toString());
        } else {
            benutzerName.setText("User " + Paper.book().read("Benutzer").toString());
        }

        //BENUTZERBILD FÜR BENUTZER-LISTE
        benutzerView = headerView.findViewById(R.id.benutzerView);
        // Tapping the header picture opens the popup list of users.
        benutzerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                benutzerAnzeigen(v);
            }
        });


        setSupportActionBar(toolbar);

        // Ties the toolbar's navigation button to the drawer. syncState then sets the button icon
        // to match the drawer's current open or closed state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_open, R.string.navigation_close);

        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);
        // Raises the drawer above its sibling views inside the DrawerLayout so that it gets the
        // touches.
        navigationView.bringToFront();

        // Applies the width-dependent font sizes to the drawer menu titles as they come from the
        // menu resource.
        setupNavigationView();
        //SETUP ZIEL-ANZEIGE
        setupZielView();
    }

    @Override
    public void onBackPressed() {
        //Seitliches Menü schließen beim Drücken der Android-Zurück-Taste
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            // The first back press closes an open drawer instead of leaving the screen.
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Dispatches on the visible title, not on the item id, so each target has one German case
        // and one English case. A title that matches no case does nothing. The size spans added by
        // setupNavigationView have no effect here, because toString() gives back the plain text.
        switch (item.getTitle().toString()) {
            case "Information": {
                Intent intent = new Intent(this, Infotext.class);
                startActivity(intent);
                break;
            }
            case "Info": {
                Intent intent = new Intent(this, Infotext.class);
                startActivity(intent);
                break;
            }
            case "App-Bewertung": {
                // Opens the store page through ACTION_VIEW, so the system picks the app that
                // handles the link.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=gardaro.apps.caloriecalculator");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            }
            case "Rate this app": {
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=gardaro.apps.caloriecalculator");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            }
            case "Kalorienverbrauch berechnen": {
                Intent intent = new Intent(this, Kalorienverbrauch.class);
                startActivity(intent);
                break;
            }
            case "Calculate your calorie burn": {
                Intent intent = new Intent(this, Kalorienverbrauch.class);
                startActivity(intent);
                break;
            }
            case "Bisherige Berechnungen": {
                Intent intent = new Intent(this, Historie.class);
                startActivity(intent);
                break;
            }
            case "Previous calculations": {
                Intent intent = new Intent(this, Historie.class);
                startActivity(intent);
                break;
            }
            case "Basisdaten": {
                Intent intent = new Intent(this, BasisDaten.class);
                startActivity(intent);
                break;
            }
            case "Basic data": {
                Intent intent = new Intent(this, BasisDaten.class);
                startActivity(intent);
                break;
            }
            case "Spracheinstellungen": {
                // The dialog is given the current language. The user's choice comes back through
                // spracheAendern.
                CustomDialogSprache customDialogSprache = new CustomDialogSprache(Paper.book().read("language").toString());
                customDialogSprache.show(getSupportFragmentManager(), null);
                break;
            }
            case "Language settings": {
                CustomDialogSprache customDialogSprache = new CustomDialogSprache(Paper.book().read("language").toString());
                customDialogSprache.show(getSupportFragmentManager(), null);
                break;
            }
            case "Support developer": {
                Intent intent = new Intent(this, Support.class);
                startActivity(intent);
                break;
            }
            case "Entwickler unterstützen": {
                Intent intent = new Intent(this, Support.class);
                startActivity(intent);
                break;
            }
        }
        // Returning true reports the drawer item as handled.
        return true;
    }

    /**
     * Public with a single View parameter, which is the shape an android:onClick handler needs. It
     * opens the same screen as the matching drawer entry.
     */
    public void weiterCV1(View v) {
        Intent intent = new Intent(this, Kalorienverbrauch.class);
        startActivity(intent);
    }

    public void weiterCV2(View v) {
        Intent intent = new Intent(this, Historie.class);
        startActivity(intent);
    }

    public void weiterCV3(View v) {
        Intent intent = new Intent(this, BasisDaten.class);
        startActivity(intent);
    }

    //BENUTZERLISTE ANZEIGEN
    private void benutzerAnzeigen(View v) {
        // The popup is anchored to the tapped view, and its clicks go to this activity's
        // onMenuItemClick.
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);

        //DB-Helfer aufrufen
        DBHelferBasisAngaben dbHelferBasis = new DBHelferBasisAngaben(this);
        Cursor cursor = dbHelferBasis.getBenutzer();
        // The loop starts at the last row and walks backwards, so the users appear in reverse
        // cursor order.
        cursor.moveToLast();


        if (cursor != null) {
            if (cursor.getCount() == 0) {
                // An empty table has no row to read, so the entry is the current user. Picking it
                // changes nothing.
                popup.getMenu().add(Paper.book().read("Benutzer").toString());
            } else {
                do {
                    // Column 0 is compared with the stored user. The current user gets a marker
                    // suffix, which onMenuItemClick and onMenueItemClickFinal strip again by exact
                    // text, so the suffix wording must stay the same in all three places.
                    if (Paper.book().read("Benutzer").equals(cursor.getString(0))) {
                        if (Paper.book().read("language").toString().equals("de")) {
                            popup.getMenu().add(cursor.getString(0) + " " + "(Aktuell eingeloggt)");
                        } else {
                            popup.getMenu().add(cursor.getString(0) + " " + "(Currently logged in)");
                        }
                    } else {
                        popup.getMenu().add(cursor.getString(0));
                    }
                } while (cursor.moveToPrevious());
            }
        }
        // The entries from the menu resource are added after the user names and get the same
        // scaling below.
        popup.inflate(R.menu.benutzerliste);
        //SCHRIFTGRÖSSE IM MENÜ DYNAMISCH AN WINDOWS-GRÖSSE ANPASSEN
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem mi = popup.getMenu().getItem(i);

            // Bereite die neue Schriftgröße vor:
            SpannableString spanString = new SpannableString(popup.getMenu().getItem(i).getTitle().toString());
            int end = spanString.length();

            // At 392.7 dp the titles are drawn at 0.9 times the normal size. At 360 dp they are
            // drawn at 0.8.
            if (dpWidth >= 370) {
                spanString.setSpan(new RelativeSizeSpan(0.9f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanString.setSpan(new RelativeSizeSpan(0.8f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            mi.setTitle(spanString);
        }
        popup.show();
        // Closed only after show(), once every title has already been copied into the popup menu.
        cursor.close();
        dbHelferBasis.close();
    }

    @Override
    public boolean onMenuItemClick(final MenuItem menuItem) {
        // Removes either language's marker and compares the result with the stored user. Choosing
        // the user who is already logged in therefore skips the switch and only the hint check
        // below runs. Both patterns are regular expressions, which is why the parentheses are
        // escaped.
        if (menuItem.getTitle().toString().replaceAll(" \\(Aktuell eingeloggt\\)", "").equals(Paper.book().read("Benutzer").toString()) || menuItem.getTitle().toString().replaceAll(" \\(Currently logged in\\)", "").equals(Paper.book().read("Benutzer").toString())) {

        } else {
            if (Paper.book().read("language").toString().equals("de")) {
                // Shows a loading dialog and finishes the switch 1500 ms later. A Handler built
                // with no arguments posts to the looper of the current thread, here the UI thread,
                // so the delayed code may touch views.
                final CustomDialogLoading loadingDialog = new CustomDialogLoading(this, "Wechsel Benutzer...");
                loadingDialog.startLoadingDialog();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismissDialog();
                        // menuItem is final so the delayed Runnable can use it after this method
                        // has returned.
                        onMenueItemClickFinal(menuItem);
                    }
                }, 1500);
            } else {
                final CustomDialogLoading loadingDialog = new CustomDialogLoading(this, "Change user...");
                loadingDialog.startLoadingDialog();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismissDialog();
                        onMenueItemClickFinal(menuItem);
                    }
                }, 1500);
            }

        }
        // Runs at once, before the delayed switch, so it still shows the state of the old user.
        // onMenueItemClickFinal runs it again after the switch.
        checkHinweis();
        return false;
    }

    /**
     * Stores the chosen name, without its marker, as the new current user. It then redraws the
     * header label, the goal panel and the hint for that user. Only the marker of the current
     * language is removed.
     */
    private void onMenueItemClickFinal(MenuItem menuItem) {
        if (Paper.book().read("language").toString().equals("de")) {
            //ENTFERNT DEN ZUSATZ '(Aktuell eingeloggt)' AUS DEM TITEL
            String result = menuItem.getTitle().toString().replaceAll(" \\(Aktuell eingeloggt\\)", "");
            Paper.book().write("Benutzer", result);
            benutzerName.setText("Benutzer " + result);
        } else {
            //ENTFERNT DEN ZUSATZ '(Currently logged in)' AUS DEM TITEL
            String result = menuItem.getTitle().toString().replaceAll(" \\(Currently logged in\\)", "");
            Paper.book().write("Benutzer", result);
            benutzerName.setText("User " + result);
        }
        setupZielView();
        checkHinweis();
    }

    @Override
    public void spracheAendern(String language) {
        //SPRACHEINSTELLUNG IM NOTEBOOK ÄNDERN
        Paper.book().write("language", language);
        updateView();
        //SETUP ZIEL-ANZEIGE bei Änderung der Sprache
        setupZielView();
        // updateView sets the drawer titles to plain strings, which drops their size spans, so the
        // sizes are applied again here.
        setupNavigationView();
    }

    private void updateView() {
        //SPRACHLOKALISIERUNG DER CARD-VIEWS UND IM NAVIGATION-MENÜ ÄNDERN
        Resources resources = LocaleHelper.setLocale(this, Paper.book().read("language").toString()).getResources();

        // The card text fields are assigned only here, so they stay null until the first language
        // change.
        cv1Header = findViewById(R.id.cv1Header);
        cv1Txt = findViewById(R.id.cv1Txt);
        cv2Header = findViewById(R.id.cv2Header);
        cv2Txt = findViewById(R.id.cv2Txt);
        cv3Header = findViewById(R.id.cv3Header);
        cv3Txt = findViewById(R.id.cv3Txt);

        cv1Header.setText(resources.getString(R.string.kalorienverbrauch_berechnen));
        cv1Txt.setText(resources.getString(R.string.txt1_hauptmenue));
        cv2Header.setText(resources.getString(R.string.bisherige_berechungen));
        cv3Txt.setText(resources.getString(R.string.txt2_hauptmenue));
        cv3Header.setText(resources.getString(R.string.basisdaten));
        cv2Txt.setText(resources.getString(R.string.txt3_hauptmenue));
        navigationHeaderTxt.setText(resources.getString(R.string.hauptmenue));
        arrowTextview.setText(resources.getString(R.string.hinweis));
        String name;
        // Expects the label to still carry the other language's prefix. Switching to "de" turns
        // "User 2" into "2" with substring(5) and shows "Benutzer 2". Switching to "en" turns
        // "Benutzer 2" into "2" with substring(9).
        if (Paper.book().read("language").toString().equals("de")) {
            name = benutzerName.getText().toString().substring(5);
            benutzerName.setText("Benutzer " + name);
        } else {
            name = benutzerName.getText().toString().substring(9);
            benutzerName.setText("User " + name);
        }


        //Texte des Menüs ändern
        navigationView.getMenu().getItem(0).setTitle(resources.getString(R.string.allgemein));
        navigationView.getMenu().getItem(0).getSubMenu().getItem(0).setTitle(resources.getString(R.string.kalorienverbrauch_berechnen));
        navigationView.getMenu().getItem(0).getSubMenu().getItem(1).setTitle(resources.getString(R.string.bisherige_berechungen));
        navigationView.getMenu().getItem(0).getSubMenu().getItem(2).setTitle(resources.getString(R.string.basisdaten));
        navigationView.getMenu().getItem(0).getSubMenu().getItem(3).setTitle(resources.getString(R.string.spracheinstellungen));
        navigationView.getMenu().getItem(1).setTitle(resources.getString(R.string.community));
        navigationView.getMenu().getItem(1).getSubMenu().getItem(0).setTitle(resources.getString(R.string.support));
        navigationView.getMenu().getItem(1).getSubMenu().getItem(1).setTitle(resources.getString(R.string.app_bewertung));
        navigationView.getMenu().getItem(1).getSubMenu().getItem(2).setTitle(resources.getString(R.string.info));
    }

    private void setupZielView() {
        // These localized resources supply the ziel_info texts chosen in the switch below.
        Resources resources = LocaleHelper.setLocale(this, Paper.book().read("language").toString()).getResources();

        zielheader = findViewById(R.id.zielHeader);
        zielInfo = findViewById(R.id.zielTxt);
        zielGrundlage = findViewById(R.id.zielDataTxt);
        zielEmpfehlung = findViewById(R.id.zielZufuhrTxt);

        DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(this);
        // Reads the basic-data rows for the current user.
        Cursor cursor = dbHelferBasisAngaben.getDataBenutzer(Paper.book().read("Benutzer").toString());
        // Shown when no row exists for the current user.
        String zielAnzeige = "Keine Angabe";
        String zielGespeichert = "";
        // The loop keeps column 5 of the last row. It is translated for display when the language
        // is English, while zielGespeichert keeps the stored text that the switch below compares
        // against.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                if (Paper.book().read("language").toString().equals("en")) {
                    zielAnzeige = new UebersetzungsHelper().translateZielBack(cursor.getString(5));
                } else {
                    zielAnzeige = cursor.getString(5);
                }
                zielGespeichert = cursor.getString(5);
            }
            cursor.close();
        }

        dbHelferBasisAngaben.close();

        if (Paper.book().read("language").toString().equals("de")) {
            zielheader.setText("Ziel: " + zielAnzeige);
        } else {
            zielheader.setText("Goal: " + zielAnzeige);
        }

        // Calorie offsets added to the latest calculation. zielZufuhr is the bound farther from
        // zero and zielZufuhr2 the nearer one.
        int zielZufuhr = 0;
        int zielZufuhr2 = 0;

        // Matches the stored German goal text. An empty or unknown value leaves both offsets at 0
        // and leaves zielInfo with whatever text it had before.
        switch (zielGespeichert) {
            case "Schnell abnehmen": {
                zielZufuhr = -900;
                zielZufuhr2 = -700;
                zielInfo.setText(resources.getString(R.string.ziel_info1));
                break;
            }
            case "Langsam abnehmen": {
                zielZufuhr = -400;
                zielZufuhr2 = -300;
                zielInfo.setText(resources.getString(R.string.ziel_info2));
                break;
            }
            case "Gewicht halten": {
                zielZufuhr = 0;
                zielZufuhr2 = 0;
                zielInfo.setText(resources.getString(R.string.ziel_info3));
                break;
            }
            case "Leichter Aufbau": {
                zielZufuhr = 400;
                zielZufuhr2 = 300;
                zielInfo.setText(resources.getString(R.string.ziel_info4));
                break;
            }
            case "Schneller Aufbau": {
                zielZufuhr = 900;
                zielZufuhr2 = 700;
                zielInfo.setText(resources.getString(R.string.ziel_info5));
                break;
            }
        }


        DBHelferBerechnungSpeichern dbHelferBerechnungSpeichern = new DBHelferBerechnungSpeichern(this);
        // Reads the saved calculations for the current user from the second helper.
        cursor = dbHelferBerechnungSpeichern.getDataBenutzer(Paper.book().read("Benutzer").toString());

        if (cursor != null) {
            if (Paper.book().read("language").equals("de")) {
                if (cursor.getCount() == 0) {
                    zielGrundlage.setText("Letzte Berechnung als Grundlage: Noch keine Berechnung");
                    zielEmpfehlung.setText("Zielzufuhr: Keine Angabe");
                } else {
                    // Column 2 of the last row is taken as the latest result. It must be an
                    // integer string, because Integer.parseInt throws NumberFormatException on
                    // anything else.
                    cursor.moveToLast();
                    String letzte_berechnung = cursor.getString(2);
                    zielGrundlage.setText("Letzte Berechnung als Grundlage: " + letzte_berechnung + " kcal");
                    // For a loss goal the farther offset gives the lower bound. With 2500 kcal and
                    // "Schnell abnehmen" this shows "1600 - 1800 kcal".
                    if (zielZufuhr < 0) {
                        zielEmpfehlung.setText("Zielzufuhr: " + String.valueOf(Integer.parseInt(letzte_berechnung) + zielZufuhr) + " - " + String.valueOf(Integer.parseInt(letzte_berechnung) + zielZufuhr2) + " kcal");
                    } else if (zielZufuhr > 0) {
                        // For a gain goal the nearer offset gives the lower bound, so the smaller
                        // number still comes first. With 2500 kcal and "Leichter Aufbau" this
                        // shows "2800 - 2900 kcal".
                        zielEmpfehlung.setText("Zielzufuhr: " + String.valueOf(Integer.parseInt(letzte_berechnung) + zielZufuhr2) + " - " + String.valueOf(Integer.parseInt(letzte_berechnung) + zielZufuhr) + " kcal");
                    } else {
                        // Offsets of zero, for "Gewicht halten" or an unknown goal, show the
                        // single calculated value.
                        zielEmpfehlung.setText("Zielzufuhr: " + letzte_berechnung + " kcal");
                    }
                }
            } else {
                if (cursor.getCount() == 0) {
                    zielGrundlage.setText("Last calculation as a basis: No calculation yet");
                    zielEmpfehlung.setText("Calories to eat: n/a");
                } else {
                    cursor.moveToLast();
                    String letzte_berechnung = cursor.getString(2);
                    zielGrundlage.setText("Last calculation as a basis: " + letzte_berechnung + " kcal");
                    if (zielZufuhr < 0) {
                        zielEmpfehlung.setText("Calories to eat: " + String.valueOf(Integer.parseInt(letzte_berechnung) + zielZufuhr) + " - " + String.valueOf(Integer.parseInt(letzte_berechnung) + zielZufuhr2) + " kcal");
                    } else if (zielZufuhr > 0) {
                        zielEmpfehlung.setText("Calories to eat: " + String.valueOf(Integer.parseInt(letzte_berechnung) + zielZufuhr2) + " - " + String.valueOf(Integer.parseInt(letzte_berechnung) + zielZufuhr) + " kcal");
                    } else {
                        zielEmpfehlung.setText("Calories to eat: " + letzte_berechnung + " kcal");
                    }
                }
            }

            //UNTERSTREICHT TEXTVIEW 'zielEmpfehlung'
            zielEmpfehlung.setPaintFlags(zielEmpfehlung.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // Adding the underline with a bitwise OR keeps the other paint flags, so setting it
            // again on a later call changes nothing.
            cursor.close();
        }
        dbHelferBerechnungSpeichern.close();
    }

    @Override
    public void onRestart() {
        // Data this screen reads may have changed while another screen was in front, so the name
        // label, goal panel and hint are rebuilt.
        super.onRestart();
        if (Paper.book().read("language").toString().equals("de")) {
            benutzerName.setText("Benutzer " + Paper.book().read("Benutzer").toString());
        } else {
            benutzerName.setText("User " + Paper.book().read("Benutzer").toString());
        }

        setupZielView();
        checkHinweis();
    }

    /**
     * Three tiers: at 400 dp and above, groups are drawn at 1.1 and items at 1.0. From 370 to 400
     * dp, groups at 1.0 and items at 0.9. Below 370 dp, groups at 0.9 and items at 0.75. Each
     * top-level item must have a submenu, because getSubMenu() is used without a null check.
     */
    private void setupNavigationView() {
        //SCHRIFTGRÖßE DYNAMISCH AN WINDOW-GRÖßE ANPASSEN
        if (dpWidth >= 400) {
            //STANDARD
            for (int i = 0; i < navigationView.getMenu().size(); i++) {
                MenuItem menuItem = navigationView.getMenu().getItem(i);

                // Bereite die neue Schriftgröße vor:
                SpannableString spanString = new SpannableString(navigationView.getMenu().getItem(i).getTitle().toString());

                for (int j = 0; j < navigationView.getMenu().getItem(i).getSubMenu().size(); j++) {
                    MenuItem mi = navigationView.getMenu().getItem(i).getSubMenu().getItem(j);
                    SpannableString subSpan = new SpannableString(navigationView.getMenu().getItem(i).getSubMenu().getItem(j).getTitle().toString());

                    int end2 = subSpan.length();
                    // A factor of 1 still replaces the title with a new span, which removes any
                    // size set earlier.
                    subSpan.setSpan(new RelativeSizeSpan(1f), 0, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mi.setTitle(subSpan);
                }

                int end = spanString.length();
                spanString.setSpan(new RelativeSizeSpan(1.1f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                menuItem.setTitle(spanString);
            }
        } else if (dpWidth >= 370 && dpWidth < 400) {
            //MEDIUM
            for (int i = 0; i < navigationView.getMenu().size(); i++) {
                MenuItem menuItem = navigationView.getMenu().getItem(i);

                // Bereite die neue Schriftgröße vor:
                SpannableString spanString = new SpannableString(navigationView.getMenu().getItem(i).getTitle().toString());

                for (int j = 0; j < navigationView.getMenu().getItem(i).getSubMenu().size(); j++) {
                    MenuItem mi = navigationView.getMenu().getItem(i).getSubMenu().getItem(j);
                    SpannableString subSpan = new SpannableString(navigationView.getMenu().getItem(i).getSubMenu().getItem(j).getTitle().toString());

                    int end2 = subSpan.length();
                    subSpan.setSpan(new RelativeSizeSpan(0.9f), 0, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mi.setTitle(subSpan);
                }

                int end = spanString.length();
                spanString.setSpan(new RelativeSizeSpan(1f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                menuItem.setTitle(spanString);
            }
        } else {
            //SMALL
            for (int i = 0; i < navigationView.getMenu().size(); i++) {
                MenuItem menuItem = navigationView.getMenu().getItem(i);

                // Bereite die neue Schriftgröße vor:
                SpannableString spanString = new SpannableString(navigationView.getMenu().getItem(i).getTitle().toString());

                for (int j = 0; j < navigationView.getMenu().getItem(i).getSubMenu().size(); j++) {
                    MenuItem mi = navigationView.getMenu().getItem(i).getSubMenu().getItem(j);
                    SpannableString subSpan = new SpannableString(navigationView.getMenu().getItem(i).getSubMenu().getItem(j).getTitle().toString());

                    int end2 = subSpan.length();
                    subSpan.setSpan(new RelativeSizeSpan(0.75f), 0, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mi.setTitle(subSpan);
                }

                int end = spanString.length();
                spanString.setSpan(new RelativeSizeSpan(0.9f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                menuItem.setTitle(spanString);
            }
        }

    }

    private void checkHinweis() {
        //HINWEIS FALLS NOCH KEINE ERSTBERECHNUNG VORGENOMMEN WURDE
        DBHelferBerechnungSpeichern dbHelperBerechnungSpeichern = new DBHelferBerechnungSpeichern(this);
        Cursor cursor = dbHelperBerechnungSpeichern.getDataBenutzer(Paper.book().read("Benutzer").toString());

        if (cursor != null) {
            if (cursor.getCount() == 0) {
                arrow_down.setVisibility(View.VISIBLE);
                arrowTextview.setVisibility(View.VISIBLE);
                if (dpWidth >= 350 && dpWidth < 370) {
                    // ofFloat with a single value animates from the view's current translationY to
                    // this absolute target in pixels, so repeated calls do not push the arrow
                    // further down.
                    ObjectAnimator animation = ObjectAnimator.ofFloat(arrow_down, "translationY", 255f);
                    animation.setDuration(700);
                    animation.start();

                    ObjectAnimator animation2 = ObjectAnimator.ofFloat(arrowTextview, "translationY", 255f);
                    animation2.setDuration(700);
                    animation2.start();
                } else if (dpWidth >= 370 && dpWidth < 400) {
                        ObjectAnimator animation = ObjectAnimator.ofFloat(arrow_down, "translationY", 240f);
                        animation.setDuration(700);
                        animation.start();

                        ObjectAnimator animation2 = ObjectAnimator.ofFloat(arrowTextview, "translationY", 240f);
                        animation2.setDuration(700);
                        animation2.start();
                    } else {
                        // Widths below 350 dp and widths of 400 dp or more both use the 270 px
                        // offset.
                        ObjectAnimator animation = ObjectAnimator.ofFloat(arrow_down, "translationY", 270f);
                        animation.setDuration(700);
                        animation.start();

                        ObjectAnimator animation2 = ObjectAnimator.ofFloat(arrowTextview, "translationY", 270f);
                        animation2.setDuration(700);
                        animation2.start();
                    }
            } else {
                // INVISIBLE hides the arrow and its text but keeps their space in the layout.
                arrow_down.setVisibility(View.INVISIBLE);
                arrowTextview.setVisibility(View.INVISIBLE);
            }
            cursor.close();
        }
        dbHelperBerechnungSpeichern.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the drawer closed, the back key sends the home screen to the front instead of
        // finishing this activity. Returning true marks the key as handled here. Other keys return
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawers();
                } else {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startMain);
                }
                return true;
            }
        return false;
    }
}
