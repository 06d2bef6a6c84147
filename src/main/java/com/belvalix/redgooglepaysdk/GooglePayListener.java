/*
 * Callback that receives the mIdList index of a consumed purchase.
 */
package com.belvalix.redgooglepaysdk;

public abstract class GooglePayListener {
    public abstract void googlePayFinished(int i);
}
