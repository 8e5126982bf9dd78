/*
 * Builds a RunnableButton whose task hands the url to purchaseProduct.
 */
package com.calteria.pixelforce.ui;

public class ActionButton extends RunnableButton {
	public ActionButton(float f, float g, ButtonType type, String text, String url) {
		super(f, g, type, true, text, new OpenUrlTask(url));
	}
}
