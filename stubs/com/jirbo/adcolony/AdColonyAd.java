/* Stand-in for the AdColony SDK (com.jirbo.adcolony): a video ad service that is not rebuilt. No network: each configured zone has a video ready. */
package com.jirbo.adcolony;

public class AdColonyAd {
}
