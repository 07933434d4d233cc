/* Stand-in for the CMS server, written for this project: fills page models from the pages of the content file. */
package com.dalmera.cameleon.stub;

import com.dalmera.cameleon.sdk.content.model.AbstractCameleonModel;
import com.dalmera.cameleon.sdk.content.ui.injection.CameleonModelElement;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Makes page models: an instance of the model class with navId, pageName, the groups when security
 * aware, and every field annotated {@link CameleonModelElement} set from the page's element of that
 * name (a field whose element the page lacks keeps its initial value). Supported field types: String, Integer/int, Long/long, Boolean/boolean, Date, and beans filled
 * from a JSON object through their setters (such as ResourceModel or VideoVo).
 */
final class PageModels {

	private PageModels() {
	}

	/**
	 * @return the template name of a model class: its simple name less a trailing "Model"
	 */
	static String templateName(Class<?> modelClass) {
		String name = modelClass.getSimpleName();
		return name.endsWith("Model") ? name.substring(0, name.length() - "Model".length()) : name;
	}

	static <T extends AbstractCameleonModel> T create(ContentPage page, Content content, boolean isSecurityAware,
			Class<T> modelClass) {
		T model = instantiate(modelClass);
		model.setNavId(page.navId);
		model.setPageName(page.name);
		if (isSecurityAware) {
			model.setGroups(new HashSet<String>(page.groups));
		}
		for (Class<?> type = modelClass; type != null && type != Object.class; type = type.getSuperclass()) {
			for (Field field : type.getDeclaredFields()) {
				CameleonModelElement annotation = field.getAnnotation(CameleonModelElement.class);
				if (annotation == null || Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				if (!page.elements.has(annotation.elementName())) {
					continue;
				}
				Object json = page.elements.opt(annotation.elementName());
				Object value;
				try {
					value = convert(json, field.getType(), content);
				} catch (IllegalArgumentException e) {
					throw new IllegalArgumentException("Page " + page.pageId + ", element \"" + annotation.elementName()
							+ "\" for " + modelClass.getSimpleName() + "." + field.getName() + ": " + e.getMessage(), e);
				}
				if (value == null && field.getType().isPrimitive()) {
					continue;
				}
				field.setAccessible(true);
				try {
					field.set(model, value);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("Unable to set " + field, e);
				}
			}
		}
		return model;
	}

	private static <T> T instantiate(Class<T> type) {
		try {
			Constructor<T> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			return constructor.newInstance();
		} catch (NoSuchMethodException e) {
			throw new IllegalArgumentException(type.getName() + " has no constructor without arguments", e);
		} catch (InstantiationException e) {
			throw new IllegalArgumentException("Unable to make a " + type.getName(), e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException("Unable to make a " + type.getName(), e);
		} catch (InvocationTargetException e) {
			throw new IllegalArgumentException("Unable to make a " + type.getName(), e.getCause());
		}
	}

	/**
	 * @return the JSON value as the given type; null for an absent or null value
	 */
	static Object convert(Object json, Class<?> type, Content content) {
		if (json == null || json == JSONObject.NULL) {
			return null;
		}
		if (type == String.class) {
			return json.toString();
		}
		if (type == Integer.class || type == int.class) {
			return Integer.valueOf(number(json).intValueExact());
		}
		if (type == Long.class || type == long.class) {
			return Long.valueOf(number(json).longValueExact());
		}
		if (type == Boolean.class || type == boolean.class) {
			if (json instanceof Boolean) {
				return json;
			}
			String text = json.toString().trim();
			if (!"true".equalsIgnoreCase(text) && !"false".equalsIgnoreCase(text)) {
				throw new IllegalArgumentException("not a boolean: " + json);
			}
			return Boolean.valueOf(text);
		}
		if (type == Date.class) {
			return content.date(json);
		}
		if (json instanceof JSONObject && !type.isPrimitive() && !type.isInterface()) {
			return bean((JSONObject) json, type, content);
		}
		if (type.isInstance(json)) {
			return json;
		}
		throw new IllegalArgumentException("cannot convert " + json + " to " + type.getName());
	}

	private static BigDecimal number(Object json) {
		try {
			return new BigDecimal(json.toString().trim());
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("not a number: " + json);
		}
	}

	private static Object bean(JSONObject json, Class<?> type, Content content) {
		Object bean = instantiate(type);
		for (Iterator<?> keys = json.keys(); keys.hasNext();) {
			String key = (String) keys.next();
			Method setter = setter(type, key);
			if (setter == null) {
				throw new IllegalArgumentException(type.getSimpleName() + " has no setter for \"" + key + "\"");
			}
			Object value = convert(json.opt(key), setter.getParameterTypes()[0], content);
			if (value == null && setter.getParameterTypes()[0].isPrimitive()) {
				continue;
			}
			try {
				setter.invoke(bean, value);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException("Unable to call " + setter, e);
			} catch (InvocationTargetException e) {
				throw new IllegalStateException("Unable to call " + setter, e.getCause());
			}
		}
		return bean;
	}

	private static Method setter(Class<?> type, String property) {
		if (property.length() == 0) {
			return null;
		}
		String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (Method method : type.getMethods()) {
			if (method.getName().equals(name) && method.getParameterTypes().length == 1) {
				return method;
			}
		}
		return null;
	}
}
