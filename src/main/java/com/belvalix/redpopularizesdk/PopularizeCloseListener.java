/*
 * Host callbacks: popularizeShow when a promotion opens, popularizeClose after a clicked one
 * closes.
 */
package com.belvalix.redpopularizesdk;

public abstract class PopularizeCloseListener {
	public abstract void popularizeClose();
	public abstract void popularizeShow(String position);
	
}
