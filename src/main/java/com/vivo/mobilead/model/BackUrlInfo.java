package com.vivo.mobilead.model;

/**
 * The way back to the app that opened an ad, handed on to the page the ad opens.
 */
public class BackUrlInfo {
}
