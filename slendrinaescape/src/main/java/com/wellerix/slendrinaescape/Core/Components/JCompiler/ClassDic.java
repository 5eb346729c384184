package com.wellerix.slendrinaescape.Core.Components.JCompiler;

import com.google.gson.annotations.Expose;

/**
 * One script of the compiled project: its simple class name, source file and meta folder.
 */
public class ClassDic {

    @Expose
    public String className;
    @Expose
    public String filePath;
    @Expose
    public String metaFolder;
}
