package com.qihoo.haosou.minimal;

/**
 * Has no members.
 */
public final class ModuleMarker {
}
