/*
 * Finds the meta info of a loaded user script by exact simple class name, reading JCompiler's
 * shared list by index; returns null when nothing matches.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler;

public class JCompillerUtils {

    public static  JavaMetaInfo searchJavaMetaInfo(String className) {
        for(int i=0; i<JCompiler.userClassesCount(); i++) {
            LoadedClass loadedClass = JCompiler.userClassAt(i);
            if(loadedClass != null && loadedClass.className.equals(className)) {
                return loadedClass.javaMetaInfo;
            }
        }
        return null;
    }
}
