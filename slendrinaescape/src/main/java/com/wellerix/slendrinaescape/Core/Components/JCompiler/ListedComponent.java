/*
 * Plain holder pairing a url string with a Color; both fields are public and mutable.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler;

import JAVARuntime.Color;

public class ListedComponent {
    public String url;
    public Color color;

    public ListedComponent(String url, Color color) {
        this.url = url;
        this.color = color;
    }
}
