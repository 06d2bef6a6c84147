/*
 * Callbacks for the host moving to the background and back.
 */
package com.belvalix.redfunctionsdk.background;

public abstract class BackgroundListener {
	public abstract void enterBackground();
	public abstract void enterForeground();
}
