// Stand-in for the Google Assistant skill link status screen (a sign-in service, not served): it shows "not linked".
package assistant.link;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class SkillLinkStatusActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView status = new TextView(this);
        status.setText("Google Assistant: not linked");
        setContentView(status);
    }
}
