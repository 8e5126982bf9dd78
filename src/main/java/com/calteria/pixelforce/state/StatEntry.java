/*
 * Holds a named float counter that add raises by the given amount.
 */
package com.calteria.pixelforce.state;

public class StatEntry
{
	public String name;
	public float value;
	
	public StatEntry(String name, float value)
	{
		this.name = name;
		this.value = value;
	}
	
	public void add(float value)
	{
		this.value += value;
	}
}
