/*
 * An activity that only sets one fixed layout resource as its content view when it is created.
 */
package com.galrenex.ioe;

import android.app.Activity;
import android.os.Bundle;

public class ViewHostActivityA extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558635);
    }
}
