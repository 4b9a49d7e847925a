/*
 * Collects a new user's base data (name, gender, height, age, weight and a goal picked from a
 * spinner) and saves it as one record. The height, age and weight values live only as text in
 * three labels like "170 cm". Stepper buttons parse that text, change the number by one within
 * fixed limits and write it back. Holding a stepper repeats the step through a 100 ms
 * CountDownTimer that each step restarts while a shared pressed flag is set. weiter checks the
 * name and gender and opens CustomDialogBenutzerAnlegen; the listener method benutzerAnlegen shows
 * a loading dialog for 1500 ms, then benutzerAnlegenFinal parses the labels, inserts through
 * DBHelferBasisAngaben, stores the name in Paper under "Benutzer" and opens Hauptmenue.
 */
package gardaro.apps.caloriecalculator;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements CustomDialogBenutzerAnlegen's listener interface, whose benutzerAnlegen method is
 * where the save starts; weiter only opens that dialog and saves nothing itself.
 */
public class BasisAngaben extends AppCompatActivity implements CustomDialogBenutzerAnlegen.CustomDialogBenutzerAnlegenListener
{
    private Toolbar toolbar;
    private Button weiter;
    private Spinner spinner;
    /**
     * These labels are the only store of the current height, age and weight. Each setter and
     * benutzerAnlegenFinal parses the number before the first space, so the text must keep the
     * form "number space unit".
     */
    private TextView groeßeTxt, alterTxt, gewichtTxt;
    private ImageButton incGroeße, decGroeße, incAlter, decAlter, incGewicht, decGewicht;
    private RadioButton radioButton1, radioButton2;
    private RadioGroup radioGroup;
    private EditText benutzerName;
    /**
     * One pending timer per direction, shared by the height, age and weight steppers. Each press
     * replaces it, so the setters restart and the release cancels whichever timer the last press
     * of that direction created.
     */
    private CountDownTimer countDownTimerInc, countDownTimerDec;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on any increment (or decrement)
     * button. The setters restart their timer only while the flag is set, and that restart is what
     * makes a held button repeat.
     */
    private boolean startedInc = false, startedDec = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        LocaleHelper.init(this);

        setContentView(R.layout.basis_angaben);

        toolbar = findViewById(R.id.bgHeader);
        spinner = findViewById(R.id.spinner);
        // The spinner's language is chosen once here from the Paper "language" value, so the goal
        // texts stay as they were when the screen was created.
        setupSpinner();
        setSupportActionBar(toolbar);
        // The title is blanked and the up arrow shown; onOptionsItemSelected below turns a tap on
        // that arrow into a back press.
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setSubtitleTextColor(Color.WHITE);

        weiter = findViewById(R.id.btnWeiter);

        radioButton1 = findViewById(R.id.radioButton1);
        // Picking a gender clears the name field's focus, which the focus listener below turns
        // into hiding the soft keyboard.
        radioButton1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                benutzerName.clearFocus();
            }
        });
        radioButton2 = findViewById(R.id.radioButton2);
        radioButton2.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                benutzerName.clearFocus();
            }
        });

        benutzerName = findViewById(R.id.benutzernameEdittext);
        // Hides the keyboard whenever the name field loses focus. The radio buttons and every
        // stepper touch call clearFocus, so touching any other control closes the keyboard.
        benutzerName.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean b)
            {
                if (!benutzerName.isFocused())
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(benutzerName.getWindowToken(), 0);
                }
            }
        });

        incGroeße = findViewById(R.id.incGroeße);
        // A tap steps once and a hold repeats every 100 ms until release. The ACTION_DOWN case
        // arms the timer, the timer's onFinish calls the setter, and the setter re-arms the timer
        // while startedInc is true.
        incGroeße.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                // Time since the finger went down, e.g. 60 for a quick tap or 250 for a hold
                // released after a quarter second.
                long clickTime = motionEvent.getEventTime() - motionEvent.getDownTime();
                benutzerName.clearFocus();
                // A release under 100 ms comes before the timer's first onFinish, so the single
                // step is done here. startedInc is still true at this point, so the setter re-arms
                // the timer, and the ACTION_UP case just below cancels it again.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && clickTime < 100)
                {
                    setIncGroeße();
                }
                switch (motionEvent.getAction())
                {
                    // Holding from "170 cm" gives 171 at about 100 ms and 172 at about 200 ms,
                    // each onFinish chaining the next countdown.
                    case MotionEvent.ACTION_DOWN:
                        startedInc = true;
                        startTimerIncGroeße();
                        break;
                    // Clearing the flag and cancelling ends the repeat. A hold released at 250 ms
                    // stays at 172 with no extra step, since clickTime is not under 100.
                    case MotionEvent.ACTION_UP:
                        startedInc = false;
                        stopTimerIncGroeße();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedInc = false;
                        stopTimerIncGroeße();
                        break;
                }
                // Returning false leaves the event unconsumed, so the button still runs its own
                // touch handling.
                return false;
            }
        });
        decGroeße = findViewById(R.id.decGroeße);
        // Same tap-or-hold scheme as the height increment, stepping height down through startedDec
        // and countDownTimerDec.
        decGroeße.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                long clickTime = motionEvent.getEventTime() - motionEvent.getDownTime();
                benutzerName.clearFocus();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && clickTime < 100)
                {
                    setDecGroeße();
                }
                switch (motionEvent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        startedDec = true;
                        startTimerDecGroeße();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedDec = false;
                        stopTimerDecGroeße();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedDec = false;
                        stopTimerDecGroeße();
                        break;
                }
                return false;
            }
        });
        groeßeTxt = findViewById(R.id.groeßeTxt);

        incAlter = findViewById(R.id.incAlter);
        // Same scheme for age upward; it shares startedInc and countDownTimerInc with the height
        // and weight increment buttons.
        incAlter.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                long clickTime = motionEvent.getEventTime() - motionEvent.getDownTime();
                benutzerName.clearFocus();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && clickTime < 100)
                {
                    setIncAlter();
                }
                switch (motionEvent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        startedInc = true;
                        startTimerIncAlter();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedInc = false;
                        stopTimerIncAlter();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedInc = false;
                        stopTimerIncAlter();
                        break;
                }
                return false;
            }
        });
        decAlter = findViewById(R.id.decAlter);
        // Same scheme for age downward, sharing startedDec and countDownTimerDec.
        decAlter.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                long clickTime = motionEvent.getEventTime() - motionEvent.getDownTime();
                benutzerName.clearFocus();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && clickTime < 100)
                {
                    setDecAlter();
                }
                switch (motionEvent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        startedDec = true;
                        startTimerDecAlter();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedDec = false;
                        stopTimerDecAlter();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedDec = false;
                        stopTimerDecAlter();
                        break;
                }
                return false;
            }
        });
        alterTxt = findViewById(R.id.alterTxt);

        incGewicht = findViewById(R.id.incGewicht);
        // Same scheme for weight upward.
        incGewicht.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                long clickTime = motionEvent.getEventTime() - motionEvent.getDownTime();
                benutzerName.clearFocus();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && clickTime < 100)
                {
                    setIncGewicht();
                }
                switch (motionEvent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        startedInc = true;
                        startTimerIncGewicht();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedInc = false;
                        stopTimerIncGewicht();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedInc = false;
                        stopTimerIncGewicht();
                        break;
                }
                return false;
            }
        });
        decGewicht = findViewById(R.id.decGewicht);
        // Same scheme for weight downward.
        decGewicht.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent)
            {
                long clickTime = motionEvent.getEventTime() - motionEvent.getDownTime();
                benutzerName.clearFocus();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && clickTime < 100)
                {
                    setDecGewicht();
                }
                switch (motionEvent.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                        startedDec = true;
                        startTimerDecGewicht();
                        break;
                    case MotionEvent.ACTION_UP:
                        startedDec = false;
                        stopTimerDecGewicht();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        startedDec = false;
                        stopTimerDecGewicht();
                        break;
                }
                return false;
            }
        });
        gewichtTxt = findViewById(R.id.gewichtTxt);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the toolbar's up arrow is handled, as a back press; any other item goes to the
        // superclass.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the goal spinner with five entries. Any language value other than "de" gives the
     * English list. Both arrays keep the goals in the same order, but benutzerAnlegenFinal stores
     * the selected entry's text, so the saved goal is German or English depending on the language
     * at creation.
     */
    private void setupSpinner()
    {
        List<String> spinnerItems;
        if(Paper.book().read("language").toString().equals("de"))
        {
            String[] spinnerItemsDE = new String[] {"Schnell abnehmen", "Langsam abnehmen", "Gewicht halten", "Leichter Aufbau", "Schneller Aufbau"};
            spinnerItems = new ArrayList<>(Arrays.asList(spinnerItemsDE));
        }
        else
        {
            String[] spinnerItemsEN = new String[] {"Lose weight fast", "Lose weight slowly", "Hold weight", "Light muscle building", "Fast muscle building"};
            spinnerItems = new ArrayList<>(Arrays.asList(spinnerItemsEN));
        }
        //Custom Adapter
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinnerstyle, spinnerItems);
        //Adapter dem Spinner übergeben
        spinner.setAdapter(adapter);
    }

    /**
     * Checks in order. An empty name shows a toast and stops; next, a missing gender shows a
     * toast. Only with both present does it open the confirmation dialog with the name. The check
     * compares with the exact empty string, so a name of only spaces passes.
     */
    public void weiter(View view)
    {
        if (benutzerName.getText().toString().equals(""))
        {
            if(Paper.book().read("language").toString().equals("de"))
            {
                Spannable wordtoSpan = new SpannableString("Gebe bitte einen Benutzernamen ein");
                int length = wordtoSpan.length();
                // Toast text is scaled by screen width: with MainActivity.dpWidth 360 the span is
                // 0.9, with 400 it is 1.0. Every toast in this class uses the same rule.
                if (MainActivity.dpWidth < 370)
                {
                    wordtoSpan.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else
                {
                    wordtoSpan.setSpan(new RelativeSizeSpan(1f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(this, wordtoSpan, Toast.LENGTH_SHORT).show();
            }
            else
            {
                Spannable wordtoSpan = new SpannableString("Please enter a user name");
                int length = wordtoSpan.length();
                if (MainActivity.dpWidth < 370)
                {
                    wordtoSpan.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else
                {
                    wordtoSpan.setSpan(new RelativeSizeSpan(1f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(this, wordtoSpan, Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // Either button counts as a gender choice. benutzerAnlegenFinal maps radioButton1 to
            // male and radioButton2 to female.
            if (radioButton1.isChecked() || radioButton2.isChecked())
            {
                CustomDialogBenutzerAnlegen customDialogBenutzerAnlegen = new CustomDialogBenutzerAnlegen(benutzerName.getText().toString());
                customDialogBenutzerAnlegen.show(getSupportFragmentManager(),null);
            } else
            {
                if(Paper.book().read("language").toString().equals("de"))
                {
                    Spannable wordtoSpan = new SpannableString("Bitte wähle ein Geschlecht aus");
                    int length = wordtoSpan.length();
                    if (MainActivity.dpWidth < 370)
                    {
                        wordtoSpan.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else
                    {
                        wordtoSpan.setSpan(new RelativeSizeSpan(1f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    Toast.makeText(this, wordtoSpan, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Spannable wordtoSpan = new SpannableString("Please select a gender");
                    int length = wordtoSpan.length();
                    if (MainActivity.dpWidth < 370)
                    {
                        wordtoSpan.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else
                    {
                        wordtoSpan.setSpan(new RelativeSizeSpan(1f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    Toast.makeText(this, wordtoSpan, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Adds one and writes the result back only if it is at most 230. From "230 cm" the result 231
     * is rejected, the label is unchanged and the timer is not restarted, so a held button stops
     * repeating at the limit.
     */
    public void setIncGroeße()
    {
        String[] groesseSplit = groeßeTxt.getText().toString().split(" ");
        int newNumber = Integer.parseInt(groesseSplit[0]);
        newNumber += 1;
        if (newNumber <= 230)
        {
            groeßeTxt.setText(newNumber + " cm");
            // Restarting the same timer object chains the next step. After release startedInc is
            // false, so a call here no longer restarts it.
            if(startedInc)
            {
                countDownTimerInc.start();
            }
        }
    }

    /**
     * Floor of 100 cm: from "100 cm" the result 99 is rejected and the repeat ends.
     */
    public void setDecGroeße()
    {
        String[] groesseSplit = groeßeTxt.getText().toString().split(" ");
        int newNumber = Integer.parseInt(groesseSplit[0]);
        newNumber -= 1;
        if (newNumber >= 100)
        {
            groeßeTxt.setText(newNumber + " cm");
            if(startedDec)
            {
                countDownTimerDec.start();
            }
        }
    }

    /**
     * Ceiling of 100. The unit is rewritten in the current language, "Jahre" for "de" and "years"
     * otherwise. Parsing reads only the leading number, so either unit works.
     */
    public void setIncAlter()
    {
        String[] alterSplit = alterTxt.getText().toString().split(" ");
        int newNumber = Integer.parseInt(alterSplit[0]);
        newNumber += 1;
        if (newNumber <= 100)
        {
            if(Paper.book().read("language").toString().equals("de"))
            {
                alterTxt.setText(newNumber + " Jahre");
            }
            else
            {
                alterTxt.setText(newNumber + " years");
            }

            if(startedInc)
            {
                countDownTimerInc.start();
            }
        }
    }

    /**
     * Floor of 16: from 16 the result 15 is rejected and the repeat ends.
     */
    public void setDecAlter()
    {
        String[] alterSplit = alterTxt.getText().toString().split(" ");
        int newNumber = Integer.parseInt(alterSplit[0]);
        newNumber -= 1;
        if (newNumber >= 16)
        {
            if(Paper.book().read("language").toString().equals("de"))
            {
                alterTxt.setText(newNumber + " Jahre");
            }
            else
            {
                alterTxt.setText(newNumber + " years");
            }
            if(startedDec)
            {
                countDownTimerDec.start();
            }
        }
    }

    /**
     * Ceiling of 200 kg, with the same stop-at-limit behaviour as the height setter.
     */
    public void setIncGewicht()
    {
        String[] gewichtSplit = gewichtTxt.getText().toString().split(" ");
        int newNumber = Integer.parseInt(gewichtSplit[0]);
        newNumber += 1;
        if (newNumber <= 200)
        {
            gewichtTxt.setText(newNumber + " kg");

            if(startedInc)
            {
                countDownTimerInc.start();
            }
        }
    }

    /**
     * Floor of 30 kg: from "30 kg" the result 29 is rejected.
     */
    public void setDecGewicht()
    {
        String[] gewichtSplit = gewichtTxt.getText().toString().split(" ");
        int newNumber = Integer.parseInt(gewichtSplit[0]);
        newNumber -= 1;
        if (newNumber >= 30)
        {
            gewichtTxt.setText(newNumber + " kg");

            if(startedDec)
            {
                countDownTimerDec.start();
            }
        }
    }

    /**
     * Shows a loading dialog with a message in the current language. After 1500 ms it dismisses
     * the dialog and runs benutzerAnlegenFinal, so the save happens only after that wait.
     */
    @Override
    public void benutzerAnlegen()
    {
        if(Paper.book().read("language").toString().equals("de"))
        {
            CustomDialogLoading customDialogLoading = new CustomDialogLoading(BasisAngaben.this, "Lege Benutzer an...");
            customDialogLoading.startLoadingDialog();

            // A Handler built with no arguments posts to the looper of the thread that creates it,
            // so the delayed Runnable runs on that same thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    customDialogLoading.dismissDialog();
                    benutzerAnlegenFinal();
                }
            }, 1500);
        }
        else
        {
            CustomDialogLoading customDialogLoading = new CustomDialogLoading(BasisAngaben.this, "Create new user...");
            customDialogLoading.startLoadingDialog();

            Handler handler = new Handler();
            handler.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    customDialogLoading.dismissDialog();
                    benutzerAnlegenFinal();
                }
            }, 1500);
        }
    }

    /**
     * Reads every value back from the widgets and inserts one row through addData. On success it
     * shows a toast, opens Hauptmenue and records the name as the current user. On failure it
     * shows only a toast and the screen stays open for another try.
     */
    private void benutzerAnlegenFinal()
    {
        String name = benutzerName.getText().toString();
        // The gender is passed in the app language, and addData stores an English one in German.
        // It stays empty only if neither radio button is checked, which weiter prevents.
        String geschlecht = "";
        boolean deutsch = Paper.book().read("language").toString().equals("de");
        if (radioButton1.isChecked())
        {
            geschlecht = deutsch ? "Männlich" : "Male";
        }
        if (radioButton2.isChecked())
        {
            geschlecht = deutsch ? "Weiblich" : "Female";
        }
        String[] groeßeSplit = groeßeTxt.getText().toString().split(" ");
        // Takes the number before the unit, e.g. 170 from "170 cm"; the setters keep the labels in
        // this form.
        int groeße = Integer.parseInt(groeßeSplit[0]);

        String[] alterSplit = alterTxt.getText().toString().split(" ");
        int alterInt = Integer.parseInt(alterSplit[0]);

        String[] gewichtSplit = gewichtTxt.getText().toString().split(" ");
        int gewicht = Integer.parseInt(gewichtSplit[0]);

        // The goal is saved as the selected entry's visible text, not as its position.
        String abnehmZiel = spinner.getSelectedItem().toString();
        DBHelferBasisAngaben dbHelferBasisAngaben = new DBHelferBasisAngaben(this);
        boolean erfolgreich = dbHelferBasisAngaben.addData(name, geschlecht, groeße, alterInt, gewicht, abnehmZiel);
        // startActivity only queues the new screen, so the Paper write and the close below still
        // run before this method returns.
        if (erfolgreich)
        {
            if(Paper.book().read("language").toString().equals("de"))
            {
                Spannable wordtoSpan = new SpannableString("Benutzer erfolgreich angelegt");
                int length = wordtoSpan.length();
                if (MainActivity.dpWidth < 370)
                {
                    wordtoSpan.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else
                {
                    wordtoSpan.setSpan(new RelativeSizeSpan(1f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(this, wordtoSpan, Toast.LENGTH_SHORT).show();
            }
            else
            {
                Spannable wordtoSpan = new SpannableString("User created successfully");
                int length = wordtoSpan.length();
                if (MainActivity.dpWidth < 370)
                {
                    wordtoSpan.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else
                {
                    wordtoSpan.setSpan(new RelativeSizeSpan(1f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(this, wordtoSpan, Toast.LENGTH_SHORT).show();
            }
            Intent intent = new Intent(this, Hauptmenue.class);
            startActivity(intent);
        }
        else
        {
            if(Paper.book().read("language").toString().equals("de"))
            {
                Spannable wordtoSpan = new SpannableString("Fehler beim Anlegen, probier es nochmal");
                int length = wordtoSpan.length();
                if (MainActivity.dpWidth < 370)
                {
                    wordtoSpan.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else
                {
                    wordtoSpan.setSpan(new RelativeSizeSpan(1f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(this, wordtoSpan, Toast.LENGTH_SHORT).show();
            }
            else
            {
                Spannable wordtoSpan = new SpannableString("Error while creating, try again");
                int length = wordtoSpan.length();
                if (MainActivity.dpWidth < 370)
                {
                    wordtoSpan.setSpan(new RelativeSizeSpan(0.9f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else
                {
                    wordtoSpan.setSpan(new RelativeSizeSpan(1f), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                Toast.makeText(this, wordtoSpan, Toast.LENGTH_SHORT).show();
            }
        }
        // "Benutzer" is written only when addData returned true, so a failed insert leaves no
        // current user without a row.
        if (erfolgreich) Paper.book().write("Benutzer", name);
        // Closed on both the success and the failure path, after addData has returned.
        dbHelferBasisAngaben.close();
    }

    /**
     * A 100 ms countdown whose 20 ms ticks do nothing; only onFinish steps the value. It replaces
     * whatever countDownTimerInc held before.
     */
    private void startTimerIncGroeße()
    {
        countDownTimerInc = new CountDownTimer(100, 20){
            @Override
            public void onTick(long l)
            {
                //not used
            }

            @Override
            public void onFinish()
            {
                setIncGroeße();
            }
        }.start();
    }

    /**
     * Cancels the timer in countDownTimerInc, which the ACTION_DOWN case just filled.
     */
    private void stopTimerIncGroeße()
    {
        countDownTimerInc.cancel();
    }

    /**
     * Decrement counterpart for height, stored in countDownTimerDec.
     */
    private void startTimerDecGroeße()
    {
        countDownTimerDec = new CountDownTimer(100, 20){
            @Override
            public void onTick(long l)
            {
                //not used
            }

            @Override
            public void onFinish()
            {
                setDecGroeße();
            }
        }.start();
    }

    private void stopTimerDecGroeße()
    {
        countDownTimerDec.cancel();
    }

    /**
     * Age increment timer; it takes the same countDownTimerInc slot as the height and weight
     * timers.
     */
    private void startTimerIncAlter()
    {
        countDownTimerInc = new CountDownTimer(100, 20){
            @Override
            public void onTick(long l)
            {
                //not used
            }

            @Override
            public void onFinish()
            {
                setIncAlter();
            }
        }.start();
    }

    private void stopTimerIncAlter()
    {
        countDownTimerInc.cancel();
    }

    /**
     * Age decrement timer in the countDownTimerDec slot.
     */
    private void startTimerDecAlter()
    {
        countDownTimerDec = new CountDownTimer(100, 20){
            @Override
            public void onTick(long l)
            {
                //not used
            }

            @Override
            public void onFinish()
            {
                setDecAlter();
            }
        }.start();
    }

    private void stopTimerDecAlter()
    {
        countDownTimerDec.cancel();
    }

    /**
     * Weight increment timer, also kept in countDownTimerInc.
     */
    private void startTimerIncGewicht()
    {
        countDownTimerInc = new CountDownTimer(100, 20){
            @Override
            public void onTick(long l)
            {
                //not used
            }

            @Override
            public void onFinish()
            {
                setIncGewicht();
            }
        }.start();
    }

    private void stopTimerIncGewicht()
    {
        countDownTimerInc.cancel();
    }

    /**
     * Weight decrement timer, also kept in countDownTimerDec.
     */
    private void startTimerDecGewicht()
    {
        countDownTimerDec = new CountDownTimer(100, 20){
            @Override
            public void onTick(long l)
            {
                //not used
            }

            @Override
            public void onFinish()
            {
                setDecGewicht();
            }
        }.start();
    }

    /**
     * Cancels the shared decrement timer on release or cancel of the weight decrement button.
     */
    private void stopTimerDecGewicht()
    {
        countDownTimerDec.cancel();
    }
}
