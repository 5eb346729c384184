/*
 * Bundles what is known about one source file: its path, meta string and class name, the compiled
 * classes and compiler outputs, status flags and a listener. It also keeps a reflection cache per
 * loaded Class: addClass registers a ClassData, and getClassMethods or getClassFields look it up
 * and fill its arrays lazily on first request, all under one lock.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JavaMetaInfo {
    public String filePath;
    public String meta;
    public String className;
    public JavaMetaListener javaMetaListener;

    public List<CompiledClass>    classes        = new LinkedList<>();
    public List<CompilerOutput>   compilerOutputs= new LinkedList<>();

    public boolean                compiled         = false;
    public boolean                compileErrors    = false;
    public boolean                deleted          = false;
    public int                    lastTryQuantity  = 0;

    public JavaMetaInfo(String filePath, String meta, String className) {
        this.filePath = filePath;
        this.meta = meta;
        this.className = className;
    }

    /**
     * Guards both collections together so the list and map change in step; lazy ClassData fills
     * also run while it is held.
     */
    private final Object                    Block                = new Object();
    private final List<ClassData>           dataList             = new ArrayList<>();
    private final Map<Class, ClassData>     dataForClsMap        = new HashMap<>();

    public void clearClassData(){
        synchronized (Block){
            dataList.clear();
            dataForClsMap.clear();
        }
    }

    /**
     * A null class fails before the lock is taken; adding the same class twice keeps two list
     * entries while the map points at the newer one.
     */
    public void addClass(Class classAddress) {
        if(classAddress == null)
            throw new RuntimeException();

        synchronized (Block){
            ClassData data = new ClassData(classAddress);
            dataList.add(data);
            dataForClsMap.put(classAddress,data);
        }
    }

    /**
     * Returns null for a class never added, otherwise the public methods from getMethods,
     * inherited ones included.
     */
    public Method[] getClassMethods(Class classAddress){
        synchronized (Block){
            ClassData data = dataForClsMap.get(classAddress);
            if(data != null) return data.getClassMethods();
        }
        return null;
    }

    public Field[] getClassFields(Class classAddress){
        synchronized (Block){
            ClassData data = dataForClsMap.get(classAddress);
            if(data != null) return data.getClassFields();
        }
        return null;
    }

    public static class ClassData {
        Class classAddress;
        Method[] classMethods = null;
        Field[]  classFields = null;

        public ClassData(Class classAddress) {
            this.classAddress = classAddress;
        }

        public Method[] getClassMethods(){
            if(classMethods == null){
                classMethods = classAddress.getMethods();
            }
            return classMethods;
        }

        /**
         * On failure classFields stays null, so the next call retries the whole walk rather than
         * caching the error.
         */
        public Field[] getClassFields(){
            if(classFields == null){
                List<Field> allFieldsList = new ArrayList<>();

                try {
                    extractFields(allFieldsList, classAddress);

                    classFields = new Field[allFieldsList.size()];
                    for(int i = 0; i < allFieldsList.size(); i++){
                        classFields[i] = allFieldsList.get(i);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    classFields = null;
                }
            }
            return classFields;
        }
    }

    /**
     * Appends declared fields child first: for C extends B, C's fields precede B's, and recursion
     * stops once the superclass is Object. A NoClassDefFoundError is rethrown as RuntimeException,
     * but the catch below swallows it for ancestors, so a broken ancestor only cuts the list
     * short.
     */
    public static void extractFields(List<Field> out, Class cls){
        try {
            Field[] fields = cls.getDeclaredFields();
            for(int i = 0; i < fields.length; i++){
                out.add(fields[i]);
            }
        } catch (NoClassDefFoundError ex){
            ex.printStackTrace();
            throw new RuntimeException(ex);
        }

        try {
            if(cls.getSuperclass() != Object.class)
                extractFields(out, cls.getSuperclass());
        } catch (RuntimeException e){
            e.printStackTrace();
        }
    }
}
