package gardaro.apps.caloriecalculator;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import io.paperdb.Paper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Shared steps of the tests: stored state, starting the screens the app starts, the looper. */
public abstract class AppTest {

    @Before
    public void paperOeffnen() {
        Paper.init(RuntimeEnvironment.getApplication());
    }

    /** Stores a user as BasisAngaben does, makes it current and sets the language. */
    static void benutzer(String sprache, String name, String geschlecht, int groesse, int alter, int gewicht, String ziel) {
        Paper.book().write("language", sprache);
        new DBHelferBasisAngaben(RuntimeEnvironment.getApplication()).addData(name, geschlecht, groesse, alter, gewicht, ziel);
        Paper.book().write("Benutzer", name);
    }

    static <T extends Activity> T starte(Class<T> klasse) {
        return Robolectric.buildActivity(klasse).setup().get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    static <T extends Activity> T folge(Activity von, Class<T> erwartet) {
        Intent intent = shadowOf(von).getNextStartedActivity();
        org.junit.Assert.assertEquals(erwartet.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(erwartet, intent).setup().get();
    }

    static void warte(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }
}
