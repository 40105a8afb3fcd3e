/*
 * Wraps a fragment and its new Configuration in a FragmentData event, so listeners get both from
 * one object.
 */
package com.qihoo.haosou.minimal.fragment;

import android.content.res.Configuration;

public class ConfigurationChangedEvent extends FragmentData {
    final BaseFragment fragment5;
    public Configuration config;

    public ConfigurationChangedEvent(BaseFragment fragment, Configuration config) {
        super(fragment);
        this.fragment5 = fragment;
        this.config = config;
    }
}
