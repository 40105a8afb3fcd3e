/*
 * One group of integer ids split from an SdkRange item string, with a link back to that range.
 */
package com.qihoo.haosou.minimal.navigation;

import java.util.List;

public class ItemGroup {
    public List<Integer> ids;
    final SdkRange owner;
    public ItemGroup(SdkRange owner) {
		this.owner = owner;
	}

}
