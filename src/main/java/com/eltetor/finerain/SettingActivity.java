package com.eltetor.finerain;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Settings screen: the chosen style and the page switches, kept in the default shared
 * preferences that MainActivity reads.
 */
public class SettingActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);
    }
}
