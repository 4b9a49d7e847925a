/*
 * Drives the main menu activity under Robolectric and checks its header texts, the screens its
 * cards and drawer entries start, the user popup and the language dialog. Each test first writes
 * users and calculations through the AppTest helpers and only then starts the screen. Later
 * changes are checked in one of two ways. A new calculation is read on a newly started screen,
 * while a switch made from inside the menu (language or user) is read on the same instance after
 * idling. The private berechnung helper writes a calculation row directly, so the goal's intake
 * range has a base to work from.
 */
package gardaro.apps.caloriecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import io.paperdb.Paper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.Arrays;
import java.util.HashSet;

/** The main menu, switching the user, and the info and support screens. */
@RunWith(RobolectricTestRunner.class)
public class HauptmenueTest extends AppTest {

    /**
     * With a last calculation of 2500 kcal and the goal to lose weight fast, the expected intake
     * lies 900 to 700 kcal below it, 1600 - 1800. The hint arrow stays hidden because a
     * calculation exists.
     */
    @Test
    public void hauptmenueZeigtZielUndOeffnetKartenUndMenue() {
        benutzer("de", "Anna", "Weiblich", 165, 30, 60, "Schnell abnehmen");
        berechnung("Montag", 2500, "Anna");
        Hauptmenue hauptmenue = starte(Hauptmenue.class);
        assertEquals("Benutzer Anna", text(hauptmenue, R.id.benutzername));
        assertEquals("Ziel: Schnell abnehmen", text(hauptmenue, R.id.zielHeader));
        assertEquals("Letzte Berechnung als Grundlage: 2500 kcal", text(hauptmenue, R.id.zielDataTxt));
        assertEquals("Zielzufuhr: 1600 - 1800 kcal", text(hauptmenue, R.id.zielZufuhrTxt));
        assertEquals(View.INVISIBLE, hauptmenue.findViewById(R.id.arrow_down).getVisibility());

        // Each card click is followed by folge with the screen it must start, in the order calorie
        // burn, history, basic data.
        hauptmenue.findViewById(R.id.cv1).performClick();
        folge(hauptmenue, Kalorienverbrauch.class);
        hauptmenue.findViewById(R.id.cv2).performClick();
        folge(hauptmenue, Historie.class);
        hauptmenue.findViewById(R.id.cv3).performClick();
        folge(hauptmenue, BasisDaten.class);

        // As used here, the drawer menu has two groups. In the first, entries 0 to 2 repeat the
        // three cards and entry 3 opens the language dialog. The second holds support (0), the
        // store page (1) and the info text (2).
        Menu menu = ((NavigationView) hauptmenue.findViewById(R.id.navigation_view)).getMenu();
        hauptmenue.onNavigationItemSelected(menu.getItem(0).getSubMenu().getItem(0));
        folge(hauptmenue, Kalorienverbrauch.class);
        hauptmenue.onNavigationItemSelected(menu.getItem(0).getSubMenu().getItem(1));
        folge(hauptmenue, Historie.class);
        hauptmenue.onNavigationItemSelected(menu.getItem(0).getSubMenu().getItem(2));
        folge(hauptmenue, BasisDaten.class);
        hauptmenue.onNavigationItemSelected(menu.getItem(1).getSubMenu().getItem(1));
        Intent store = shadowOf(hauptmenue).getNextStartedActivity();
        // The store entry opens an ACTION_VIEW link whose id query parameter is the app's package
        // name.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("gardaro.apps.caloriecalculator", store.getData().getQueryParameter("id"));

        // Language from the drawer: cards, drawer titles, goal and name follow.
        hauptmenue.onNavigationItemSelected(menu.getItem(0).getSubMenu().getItem(3));
        ((RadioButton) dialog(hauptmenue).findViewById(R.id.radioButton2)).performClick();
        // The half second of idling lets the language switch reach the cards, the drawer titles
        // and the header before they are read. The intake range keeps its numbers; only its label
        // changes.
        warte(500);
        assertEquals("Calculate your calorie burn", text(hauptmenue, R.id.cv1Header));
        assertEquals("Calculate your calorie burn", menu.getItem(0).getSubMenu().getItem(0).getTitle().toString());
        assertEquals("Goal: Lose weight fast", text(hauptmenue, R.id.zielHeader));
        assertEquals("Calories to eat: 1600 - 1800 kcal", text(hauptmenue, R.id.zielZufuhrTxt));
        assertEquals("User Anna", text(hauptmenue, R.id.benutzername));

        // Back closes an open drawer first, then leaves for the home screen.
        DrawerLayout drawer = hauptmenue.findViewById(R.id.drawerLayout);
        // Opened without animation, so the drawer is fully open before the first back key arrives.
        drawer.openDrawer(GravityCompat.START, false);
        hauptmenue.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        warte(1000);
        // DrawerLayout moves a closing drawer in computeScroll. Calling it by hand between the
        // waits lets the close finish, so isDrawerOpen can report false.
        drawer.computeScroll();
        warte(1000);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        hauptmenue.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // With the drawer closed, back sends the user to the home screen through an intent with
        // the home category.
        assertTrue(shadowOf(hauptmenue).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    }

    /**
     * Without any calculation the intake reads n/a and the arrow becomes visible.
     */
    @Test
    public void zielzufuhrJeZielUndHinweisOhneBerechnung() {
        benutzer("en", "Anna", "Female", 165, 30, 60, "Lose weight slowly");
        Hauptmenue hauptmenue = starte(Hauptmenue.class);
        assertEquals("Calories to eat: n/a", text(hauptmenue, R.id.zielZufuhrTxt));
        assertEquals(View.VISIBLE, hauptmenue.findViewById(R.id.arrow_down).getVisibility());

        // The other goals expect these ranges. Losing slowly puts 2500 at 2100 - 2200 (400 to 300
        // below), holding weight keeps 2600 as is, and fast gain lifts 2000 to 2700 - 2900 (700 to
        // 900 above).
        berechnung("Montag", 2500, "Anna");
        // Each check starts a new screen, so the calculation just written is the one read.
        assertEquals("Calories to eat: 2100 - 2200 kcal", text(starte(Hauptmenue.class), R.id.zielZufuhrTxt));
        // Each benutzer call leaves that user logged in, so Ben's and then Cleo's calculations
        // become the base of the next checks.
        benutzer("de", "Ben", "Männlich", 180, 30, 70, "Gewicht halten");
        berechnung("Dienstag", 2600, "Ben");
        assertEquals("Zielzufuhr: 2600 kcal", text(starte(Hauptmenue.class), R.id.zielZufuhrTxt));
        benutzer("de", "Cleo", "Weiblich", 170, 25, 65, "Schneller Aufbau");
        berechnung("Mittwoch", 2000, "Cleo");
        assertEquals("Zielzufuhr: 2700 - 2900 kcal", text(starte(Hauptmenue.class), R.id.zielZufuhrTxt));
    }

    @Test
    public void benutzerWechseln() {
        // Anna, written last, is the logged-in user, so she carries the suffix in the popup list.
        benutzer("de", "Ben", "Männlich", 180, 30, 70, "Gewicht halten");
        benutzer("de", "Anna", "Weiblich", 165, 30, 60, "Schnell abnehmen");
        berechnung("Montag", 2500, "Anna");
        Hauptmenue hauptmenue = starte(Hauptmenue.class);

        ((NavigationView) hauptmenue.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.benutzerView).performClick();
        Menu liste = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // The test does not fix the order of users in the popup. Ben's item is therefore picked by
        // title, and the titles are compared as a set.
        MenuItem ben = liste.getItem(0).getTitle().toString().equals("Ben") ? liste.getItem(0) : liste.getItem(1);
        assertEquals(new HashSet<>(Arrays.asList("Ben", "Anna (Aktuell eingeloggt)")),
                new HashSet<>(Arrays.asList(liste.getItem(0).getTitle().toString(), liste.getItem(1).getTitle().toString())));
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(ben);
        // The switch takes effect after idling. It stores the new name under the Benutzer key and
        // refreshes this same instance, whose arrow now shows because Ben has no calculation.
        warte(1600);
        assertEquals("Ben", Paper.book().read("Benutzer"));
        assertEquals("Benutzer Ben", text(hauptmenue, R.id.benutzername));
        assertEquals("Ziel: Gewicht halten", text(hauptmenue, R.id.zielHeader));
        assertEquals(View.VISIBLE, hauptmenue.findViewById(R.id.arrow_down).getVisibility());
    }

    @Test
    public void sprachdialogBleibtWennDasSystemDasMenueNeuAufbaut() {
        benutzer("de", "Anna", "Weiblich", 165, 30, 60, "Schnell abnehmen");
        Hauptmenue alt = starte(Hauptmenue.class);
        alt.onNavigationItemSelected(((NavigationView) alt.findViewById(R.id.navigation_view)).getMenu().getItem(0).getSubMenu().getItem(3));
        warte(100);
        // After a rebuild as the system does it, the language dialog must return with German, the
        // current language, checked in the first radio button. It must still switch the rebuilt
        // screen to English.
        Hauptmenue hauptmenue = neuAufgebaut(alt);
        Dialog sprache = dialog(hauptmenue);
        assertTrue(((RadioButton) sprache.findViewById(R.id.radioButton1)).isChecked());
        sprache.findViewById(R.id.radioButton2).performClick();
        warte(500);
        assertFalse(sprache.isShowing());
        assertEquals("Calculate your calorie burn", text(hauptmenue, R.id.cv1Header));
    }

    @Test
    public void benutzerlisteOhneGespeicherteZeileZeigtDenAktuellenBenutzer() {
        // A current user whose row is missing, as when the database had to be created anew.
        Paper.book().write("language", "de");
        Paper.book().write("Benutzer", "Anna");
        Hauptmenue hauptmenue = starte(Hauptmenue.class);
        ((NavigationView) hauptmenue.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.benutzerView).performClick();
        Menu liste = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Without a stored row, the list falls back to the current name from storage alone: one
        // item, without the logged-in suffix. Choosing it keeps Anna as the current user.
        assertEquals(1, liste.size());
        assertEquals("Anna", liste.getItem(0).getTitle().toString());
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(liste.getItem(0));
        warte(1600);
        assertEquals("Anna", Paper.book().read("Benutzer"));
    }

    @Test
    public void infoUndSupportAusDemMenue() {
        benutzer("en", "Anna", "Female", 165, 30, 60, "Hold weight");
        Hauptmenue hauptmenue = starte(Hauptmenue.class);
        Menu menu = ((NavigationView) hauptmenue.findViewById(R.id.navigation_view)).getMenu();
        // Entry 2 of the second group opens the info text and entry 0 the support screen; both are
        // read through inhalt.
        hauptmenue.onNavigationItemSelected(menu.getItem(1).getSubMenu().getItem(2));
        Infotext info = folge(hauptmenue, Infotext.class);
        assertTrue(inhalt(info).startsWith("This app works out"));
        hauptmenue.onNavigationItemSelected(menu.getItem(1).getSubMenu().getItem(0));
        Support support = folge(hauptmenue, Support.class);
        assertTrue(inhalt(support).startsWith("You like the app?"));
    }

    /** The one text below the toolbar. */
    private static String inhalt(Infotext screen) {
        // The body is the second child of the toolbar's parent. Support is passed here too, so it
        // is an Infotext.
        return ((TextView) ((ViewGroup) screen.findViewById(R.id.toolbar).getParent()).getChildAt(1)).getText().toString();
    }

    private static void berechnung(String name, int kcal, String benutzer) {
        // Writes a finished calculation directly: one activity, level Niedrig and a fixed date.
        // The total is split into 1400 and the rest so the two stored parts add up to kcal, as a
        // real save splits 2697 into 1721 and 976.
        new DBHelferBerechnungSpeichern(RuntimeEnvironment.getApplication()).addData(name, 1, kcal, "Niedrig", benutzer, "Mo 14. Dez 2026", 1400, kcal - 1400);
    }
}
