// Stand-in for jME's math Matrix4f (not the served jME package): the engine only holds a reference to one.
package org.jme3.math;

public class Matrix4f {
}
