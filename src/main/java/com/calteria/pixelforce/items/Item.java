/*
 * Base shop item holding name, price, count, icon and stack flag; subclasses override getValue to
 * derive the shown price.
 */
package com.calteria.pixelforce.items;

import android.graphics.Bitmap;

public class Item {
	
	public String name;
	public boolean stackable;
	public int value;
	public Bitmap icon;
	public int amount;
	
	public Item(String name, int value, int amount, Bitmap icon, boolean stackable) {
		this.name = name;
		this.value = value;
		this.amount = amount;
		this.icon = icon;
		this.stackable = stackable;
	}
	
	public int getValue() {
		return this.value;
	}
}
