/* Stand-in for Google's old AdMob SDK: an ad request, which is never sent. */
package com.google.ads;

public class AdRequest {
}
