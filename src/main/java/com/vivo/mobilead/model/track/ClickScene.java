package com.vivo.mobilead.model.track;

/**
 * How a click on an ad came about: a tap, a slide, or an interaction with the template.
 */
public enum ClickScene {
    CLICK, SLIDE, INTERACT
}
