// Stand-in for the hm-iou AppLifecycle annotation (not served): marks a class that ApplicationLifecycleManager runs at start.
package com.hm.iou.lifecycle.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AppLifecycle {
}
