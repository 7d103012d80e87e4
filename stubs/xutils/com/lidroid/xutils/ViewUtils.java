// Stand-in for xUtils 2 (com.lidroid.xutils), written for this app from its callers.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/** Annotation-driven content view, view field and click handler injection for activities. */
public class ViewUtils {

	private ViewUtils() {
	}

	/**
	 * Sets the content view from {@link ContentView}, then fills {@link ViewInject} fields and wires
	 * {@link OnClick} methods, walking the activity's classes up to (not including) android.* ones.
	 */
	public static void inject(Activity activity) {
		boolean contentSet = false;
		for (Class<?> c = activity.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			ContentView contentView = c.getAnnotation(ContentView.class);
			if (contentView != null && !contentSet) {
				activity.setContentView(contentView.value());
				contentSet = true;
			}
		}
		for (Class<?> c = activity.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				ViewInject inject = field.getAnnotation(ViewInject.class);
				if (inject == null) {
					continue;
				}
				try {
					field.setAccessible(true);
					field.set(activity, activity.findViewById(inject.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException("Cannot inject field " + field, e);
				}
			}
			for (Method method : c.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				for (int id : onClick.value()) {
					View view = activity.findViewById(id);
					if (view != null) {
						view.setOnClickListener(v -> invoke(method, activity, v));
					}
				}
			}
		}
	}

	private static boolean isFramework(Class<?> c) {
		String name = c.getName();
		return name.startsWith("android.") || name.startsWith("java.");
	}

	private static void invoke(Method method, Object target, View view) {
		try {
			method.invoke(target, view);
		} catch (InvocationTargetException e) {
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException) {
				throw (RuntimeException) cause;
			}
			if (cause instanceof Error) {
				throw (Error) cause;
			}
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException("Cannot invoke " + method, e);
		}
	}
}
