package simpleadapter.com.base.animator;

import java.util.HashMap;

/**
 * Contract for objects that get and set rotation values keyed by integers.
 */
public interface PhotoRotateAnimator {
    HashMap<Integer, Float> getRotationMap();
    void setRotationMap(HashMap<Integer, Float> map);}
