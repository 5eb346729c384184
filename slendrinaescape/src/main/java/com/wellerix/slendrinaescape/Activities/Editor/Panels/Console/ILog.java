/*
 * Holds one console log entry: a tag, an optional title, a message, a link, a display color and a
 * repeat count that starts at 1. Every constructor turns a null tag into an empty string.
 * toJAVARuntime wraps the entry once in a JAVARuntime Log and reuses that wrapper.
 */
package com.wellerix.slendrinaescape.Activities.Editor.Panels.Console;

import JAVARuntime.Log;

import com.wellerix.slendrinaescape.Engines.Engine.Color.ColorINT;

public class ILog {

    Log run;
    public String tag;
    public String tittle;
    public String message;
    public String link;
    public int quantity = 1;
    public ColorINT color;

    public ILog() {
        this.tag = "";
    }

    public ILog(String tag, String message) {
        this.tag = tag;
        if (tag == null) this.tag = "";
        this.tittle = null;
        // Text of 500 characters or more is cut to its first 500; for example, a 620-character
        // message keeps characters 0 to 499. A null message leaves the field null.
        if (message != null) this.message = message.length() >= 500 ? message.substring(0, 500) : message;
    }

    public ILog(String tag, String message, String link) {
        this.tag = tag;
        if (tag == null) this.tag = "";
        this.tittle = null;
        if (message != null) this.message = message.length() >= 500 ? message.substring(0, 500) : message;
        this.link = link;
    }


    public ILog(String tag, String tittle, String message, String link) {
        this.tag = tag;
        if (tag == null) this.tag = "";
        // The title gets the same 500-character cap as the message.
        if (tittle != null) this.tittle = tittle.length() >= 500 ? tittle.substring(0, 500) : tittle;
        if (message != null) this.message = message.length() >= 500 ? message.substring(0, 500) : message;
        this.link = link;
    }

    public ILog(String tag, String tittle, String message, String link, ColorINT color) {
        this.tag = tag;
        if (tag == null) this.tag = "";
        // This constructor stores the title and message as given, without the 500-character cap.
        this.tittle = tittle;
        this.message = message;
        this.link = link;
        this.color = color;
    }

    public Log toJAVARuntime() {return run == null ? (run = new Log(this)) : run;}
}
