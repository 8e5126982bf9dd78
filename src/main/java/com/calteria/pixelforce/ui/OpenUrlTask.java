/*
 * A Runnable that keeps a url string and, when run, passes it to Main.instance.purchaseProduct.
 */
package com.calteria.pixelforce.ui;

import com.calteria.pixelforce.Main;

class OpenUrlTask implements Runnable {
	private final String url;

	OpenUrlTask(String url) {
		this.url = url;
	}

	@Override
	public void run() {
		Main.instance.purchaseProduct(this.url);
	}
}
