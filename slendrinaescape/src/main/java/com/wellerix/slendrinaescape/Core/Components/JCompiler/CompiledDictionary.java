package com.wellerix.slendrinaescape.Core.Components.JCompiler;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The compiled project's script list, read from compiled/rtdic.config.
 */
public class CompiledDictionary {

    @Expose
    public List<ClassDic> javaScripts;
}
