package com.evlavio.main.tn;

/**
 * The small window a splash ad may leave after closing. The AnyThink stand-in has none, so
 * SplashAdListener.onSplashAdDismiss always gets null.
 */
public class MKSplashEyeAd {
}
