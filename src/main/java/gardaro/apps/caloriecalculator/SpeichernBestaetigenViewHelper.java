/*
 * Builds the Android views for a screen in code: horizontal rows, a fixed-height scroll area
 * holding a vertical container, weighted containers, grey labels in the Margarine font, a purple
 * divider line and a back-to-main-menu button. Sizes are given in dp and converted to pixels by
 * getdp. The scroll height and button text size both depend on the static Hauptmenue.dpWidth. The
 * button label depends on the language stored with Paper. The class keeps no state of its own.
 */
package gardaro.apps.caloriecalculator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import io.paperdb.Paper;

public class SpeichernBestaetigenViewHelper {

    /**
     * Returns a full-width horizontal row whose top margin is topMargin dp; center centres its
     * children both ways.
     */
    public LinearLayout createLinearLayout(Context context, int topMargin, boolean center) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        // Copying into MarginLayoutParams keeps the width and height set above and allows a top
        // margin.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(linearLayout.getLayoutParams());
        lp.setMargins(0, getdp(context, topMargin), 0, 0);
        linearLayout.setLayoutParams(lp);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        if (center) {
            linearLayout.setGravity(Gravity.CENTER);
        }

        return linearLayout;
    }

    /**
     * Height in dp follows Hauptmenue.dpWidth: below 330 gives 210, below 370 gives 225, below 400
     * gives 240, otherwise 250. For example, a dpWidth of 350 gives 225 dp, and a dpWidth still at
     * zero takes the first branch.
     */
    public ScrollView createScrollView(Context context) {
        ScrollView scrollView=new ScrollView(context);

        float height = 250f;

        if (Hauptmenue.dpWidth < 330f) {
            height = 210f;
        } else if (Hauptmenue.dpWidth >= 330f && Hauptmenue.dpWidth < 370f) {
            height = 225f;
        } else if (Hauptmenue.dpWidth >= 370f && Hauptmenue.dpWidth < 400f) {
            height = 240f;
        }

        scrollView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                getdp(context, height)
        ));
        return scrollView;
    }

    /**
     * A ScrollView takes only one direct child, so rows are stacked in a vertical container like
     * this one.
     */
    public LinearLayout scrollViewLayout(Context context){
        LinearLayout linearLayout1=new LinearLayout(context);
        linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        linearLayout1.setOrientation(LinearLayout.VERTICAL);
        return linearLayout1;
    }

    /**
     * The weight only takes effect when the parent is a LinearLayout.
     */
    public LinearLayout createWeightedLayout(Context context, int weight){
        LinearLayout linearLayout1=new LinearLayout(context);
        linearLayout1.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                weight

        ));
        return linearLayout1;
    }

    /**
     * setTextSize reads spSize as sp, while marginTop is in dp; right aligns the text to the
     * right.
     */
    public TextView createTextView(Context context, String text, float spSize, int marginTop, float padding, boolean right){
        TextView textView=new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(textView.getLayoutParams());
        lp.setMargins(0, getdp(context, marginTop), 0, 0);
        textView.setLayoutParams(lp);
        textView.setText(text);
        textView.setTextSize(spSize);
        textView.setTextColor(context.getResources().getColor(R.color.grey));
        try{
            Typeface typeface= ResourcesCompat.getFont(context, R.font.margarine);
            textView.setTypeface(typeface);
        }catch (Exception e){
            Typeface custom_Font = Typeface.createFromAsset(context.getAssets(), "fonts/Margarine 400.ttf");
            textView.setTypeface(custom_Font);
        }
        if (right){
            textView.setGravity(Gravity.RIGHT);
        }
        return textView;
    }

    public LinearLayout createLineLayout(final Context context){
        LinearLayout line = new LinearLayout(context);
        // The height of 3 is raw pixels, not dp, while the 15 top margin below is in dp.
        line.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                3
        ));
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(line.getLayoutParams());
        lp.setMargins(0, getdp(context, 15), 0, 0);
        line.setLayoutParams(lp);
        line.setBackgroundColor(context.getResources().getColor(R.color.purple));

        return line;
    }

    /**
     * Text size steps with Hauptmenue.dpWidth: below 330 gives 13, below 400 gives 15, otherwise
     * 17 sp.
     */
    public Button createButton(Context context){
        Button button=new Button(context);
        if (Hauptmenue.dpWidth < 330f) {
            button.setTextSize(13f);
        } else if (Hauptmenue.dpWidth >= 330f && Hauptmenue.dpWidth < 400f) {
            button.setTextSize(15f);
        } else {
            button.setTextSize(17f);
        }
        button.setTextColor(context.getResources().getColor(R.color.white));
        button.setAllCaps(false);
        button.setTypeface(button.getTypeface(), Typeface.BOLD);
        // Only the exact value "de" gives German; any other value gives English. The entry must
        // exist, because toString is called on the result of read.
        if (Paper.book().read("language").toString().equals("de")){
            button.setText("Zurück zum Hauptmenü");
        }else {
            button.setText("Back to main menu");
        }
        button.setBackground(context.getResources().getDrawable(R.drawable.buttonround2));
        button.setPadding(getdp(context, 10),getdp(context, 10),getdp(context, 10),getdp(context, 10));
        return button;
    }

    /**
     * Multiplies dp by the display density and truncates, so 15 dp at density 2.75 is 41.25 and
     * becomes 41 px.
     */
    private int getdp(Context context, float dp) {
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()
        );
    }
}
