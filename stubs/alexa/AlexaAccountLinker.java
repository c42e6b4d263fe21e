// Stand-in for the Alexa account linking service (a sign-in service, not served): it answers "not linked".
package alexa;

import android.content.Context;
import android.widget.Toast;

public class AlexaAccountLinker {
    private static final AlexaAccountLinker instance = new AlexaAccountLinker();

    public static AlexaAccountLinker getInstance() {
        return instance;
    }

    /** Linking cannot happen here: the user is told the Alexa account is not linked. */
    public void startLinking(Context context, Object callback) {
        Toast.makeText(context, "Alexa: not linked", Toast.LENGTH_SHORT).show();
    }
}
