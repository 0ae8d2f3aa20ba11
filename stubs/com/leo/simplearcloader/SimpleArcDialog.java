// Stand-in for the SimpleArcLoader library, which no registry serves: a plain progress dialog.
package com.leo.simplearcloader;

import android.app.ProgressDialog;
import android.content.Context;

public class SimpleArcDialog extends ProgressDialog {
    public SimpleArcDialog(Context context) {
        super(context);
        setMessage("Loading...");
    }

    public void setConfiguration(ArcConfiguration configuration) {
    }
}
