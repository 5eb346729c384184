/*
 * Component search callback: delivers the found component with its purpose class, or an error
 * message.
 */
package com.wellerix.slendrinaescape.Core.Components.JCompiler.Interfaces;

import JAVARuntime.Component;

public interface SearchListener {

    public void resultComponent(Component component, Class purposeClass);

    public void onError(String message);

}
