// Stand-in for Google Play services Maps CameraUpdate: a rule that turns the current camera into the next one.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Rule {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Rule rule;

    CameraUpdate(Rule rule) {
        this.rule = rule;
    }
}
