/*
 * Initializes Paper storage, then opens MainActivity if no "Benutzer" entry is stored, or
 * Hauptmenue otherwise, and finishes itself.
 */
package gardaro.apps.caloriecalculator;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.paperdb.Paper;

public class StartingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Paper.init(this);

        if (Paper.book().read("Benutzer") == null){
            startActivity(new Intent(this, MainActivity.class));
        }else{
            startActivity(new Intent(this, Hauptmenue.class));
        }
        finish();
    }
}
