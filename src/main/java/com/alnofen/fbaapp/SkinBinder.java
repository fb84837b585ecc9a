package com.alnofen.fbaapp;

/**
 * Binds the Bitmap icons of the pad-style dialog into their ImageView, as the ROM list does.
 */
class SkinBinder extends ThumbViewBinder {

	SkinBinder(OptionAct optionAct) {
		super(optionAct);
	}
}
