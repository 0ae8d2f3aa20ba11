// Stand-in for the SimpleArcLoader library, which no registry serves: it configures nothing.
package com.leo.simplearcloader;

import android.content.Context;

public class ArcConfiguration {
    public ArcConfiguration(Context context) {
    }
}
