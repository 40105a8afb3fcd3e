/*
 * Callback interface whose onConfig method receives a single HomeCardConf object.
 */
package com.qihoo.haosou.minimal.view.card;

import com.qihoo.haosou.minimal.json.HomeCardConf;

public interface HomeCardConfListener {
    void onConfig(HomeCardConf modeData);
}
