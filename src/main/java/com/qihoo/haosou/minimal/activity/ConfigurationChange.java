/*
 * Pairs a new Configuration with the owning BaseActivity, so a configuration change can be passed
 * around as an ActivityEntry.
 */
package com.qihoo.haosou.minimal.activity;

import android.content.res.Configuration;

public class ConfigurationChange extends ActivityEntry {
    final BaseActivity owner3;
    public Configuration configuration;

    public ConfigurationChange(BaseActivity owner_,Configuration configuration) {
        super(owner_);
        owner3 = owner_;
        this.configuration = configuration;
    }
}
