package com.nordalor.dsedu.module.base;

/**
 * Share sheet of the web screens. The screens only hold a reference to it; nothing is called on
 * it yet.
 */
public class CommonShareSheetBar {
}
