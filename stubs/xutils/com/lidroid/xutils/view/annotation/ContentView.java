// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app from its callers.
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Layout resource that {@link com.lidroid.xutils.ViewUtils#inject} sets as the activity's content view. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
	int value();
}
