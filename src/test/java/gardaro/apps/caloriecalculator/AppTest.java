package gardaro.apps.caloriecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import io.paperdb.Paper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Shared steps of the tests: stored state, starting the screens the app starts, the looper. */
public abstract class AppTest {

    @Before
    public void paperLeeren() {
        // Paper keeps its book across the tests of one run: each test starts without stored keys.
        Paper.init(RuntimeEnvironment.getApplication());
        Paper.book().destroy();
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
        assertEquals(erwartet.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(erwartet, intent).setup().get();
    }

    /** The activity built anew from its saved state, as the system does after a configuration
     *  change or when it restores the app's process. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T neuAufgebaut(T activity) {
        Bundle zustand = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, zustand);
        return Robolectric.buildActivity((Class<T>) activity.getClass(), activity.getIntent()).setup(zustand).get();
    }

    static void warte(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A short tap as a finger makes it: down, then up 50 ms later (the steppers count taps). */
    static void tippe(View knopf) {
        long t = SystemClock.uptimeMillis();
        knopf.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        knopf.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** The dialog of the newest dialog fragment still showing. */
    static Dialog dialog(AppCompatActivity activity) {
        warte(100);
        Dialog offen = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            Dialog dialog = ((DialogFragment) f).getDialog();
            offen = dialog != null && dialog.isShowing() ? dialog : offen;
        }
        assertNotNull("kein Dialog offen", offen);
        return offen;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast().toString();
    }
}
