/*
 * Records a loaded class with its name and owning JavaMetaInfo, and registers that class in the
 * info's reflection cache during construction.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler;

public class LoadedClass {

    public JavaMetaInfo  javaMetaInfo;
    public String        className;
    public Class         classAddress;

    public LoadedClass(JavaMetaInfo javaMetaInfo, String className, Class classAddress) {
        this.javaMetaInfo = javaMetaInfo;
        this.className = className;
        this.classAddress = classAddress;
        this.javaMetaInfo.addClass(classAddress);
    }
}
