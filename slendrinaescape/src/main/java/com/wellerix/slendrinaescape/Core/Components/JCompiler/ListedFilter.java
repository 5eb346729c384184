/*
 * Plain mutable holder linking a class name and a url string to the Class object they belong to.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler;

public class ListedFilter {

    public String className;
    public String url;
    public Class classAddress;

    public ListedFilter(String className, String url, Class classAddress) {
        this.className = className;
        this.url = url;
        this.classAddress = classAddress;
    }
}
