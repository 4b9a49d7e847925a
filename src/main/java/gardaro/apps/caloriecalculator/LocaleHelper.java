package gardaro.apps.caloriecalculator;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import io.paperdb.Paper;

import java.util.Locale;

/**
 * Applies the language stored under the Paper key "language" ("de" or "en") to resources.
 */
public class LocaleHelper {

    /**
     * Switches the resources of this context to the stored language, so that everything inflated
     * afterwards comes out in it. Nothing changes while no language is stored.
     */
    public static void init(Context context) {
        Paper.init(context);
        Object sprache = Paper.book().read("language");
        if (sprache != null) {
            Resources resources = context.getResources();
            resources.updateConfiguration(konfiguration(resources, sprache.toString()), resources.getDisplayMetrics());
        }
    }

    //Context mit Ressourcen in der gewählten Sprache
    public static Context setLocale(Context context, String sprache) {
        return context.createConfigurationContext(konfiguration(context.getResources(), sprache));
    }

    private static Configuration konfiguration(Resources resources, String sprache) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(new Locale(sprache));
        return configuration;
    }
}
