package gardaro.apps.caloriecalculator;

//Wie Infotext, nur mit dem Support-Text
public class Support extends Infotext {

    @Override
    protected int layoutId() {
        return R.layout.support;
    }
}
